package dtv.pos.iframework.reporting;

import dtv.pos.iframework.ui.SelectionMode;

import java.util.List;

/**
 * A report parameter chosen from a list of values.
 */
public interface IListReportParam extends IReportParam {
    List<Object> getPossibleValues();

    /** The value selected at first, or null. */
    Object getDefaultSelection();

    SelectionMode getListSelectionMode();
}
