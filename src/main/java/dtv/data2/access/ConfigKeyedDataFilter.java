package dtv.data2.access;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the rows of a query that apply to a workstation. A row that is {@link IWorkstationKeyed}
 * applies to the workstation that it names, or to every workstation when it names none; any other
 * row applies everywhere. The order of the rows is kept.
 */
public class ConfigKeyedDataFilter {

    /** A row kept for one workstation or, with a null id, for all of them. */
    public interface IWorkstationKeyed {
        Integer getWorkstationId();
    }

    public <T> Collection<T> filterResults(List<T> argRows, int argWorkstationId) {
        List<T> kept = new ArrayList<>();
        for (T row : argRows) {
            Integer workstation = (row instanceof IWorkstationKeyed) ? ((IWorkstationKeyed) row).getWorkstationId() : null;
            if (workstation == null || workstation == argWorkstationId) {
                kept.add(row);
            }
        }
        return kept;
    }
}
