package dtv.data2.access;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the rows of a query that apply to a workstation. A row that is {@link IWorkstationKeyed}
 * names one workstation, or every workstation when it names none; any other row applies everywhere.
 * A workstation's own rows are kept when it has any, else the rows for every workstation. The order
 * of the rows is kept.
 */
public class ConfigKeyedDataFilter {

    /** A row kept for one workstation or, with a null id, for all of them. */
    public interface IWorkstationKeyed {
        Integer getWorkstationId();
    }

    public <T> Collection<T> filterResults(List<T> argRows, int argWorkstationId) {
        List<T> own = new ArrayList<>();
        List<T> all = new ArrayList<>();
        for (T row : argRows) {
            Integer workstation = (row instanceof IWorkstationKeyed) ? ((IWorkstationKeyed) row).getWorkstationId() : null;
            if (workstation == null) {
                all.add(row);
            } else if (workstation == argWorkstationId) {
                own.add(row);
            }
        }
        return own.isEmpty() ? all : own;
    }
}
