package dtv.pos.iframework.ui;

import javax.swing.ListSelectionModel;

/**
 * How many entries of a list may be selected.
 */
public enum SelectionMode {
    SINGLE_SELECTION(ListSelectionModel.SINGLE_SELECTION),
    MULTIPLE_INTERVAL_SELECTION(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    private final int value_;

    SelectionMode(int argValue) {
        value_ = argValue;
    }

    /** The {@link ListSelectionModel} mode. */
    public int getValue() {
        return value_;
    }
}
