package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

/**
 * Builds the content of a list view's cell from the row's model.
 */
public interface ICellDataHandler {
    /** Throws IllegalArgumentException unless the model (not null) is of the type. */
    static void checkIllegalArgument(Object argModel, Class<?> argType) {
        if (!argType.isInstance(argModel)) {
            throw new IllegalArgumentException("Expected a " + argType.getName() + " but got "
                + (argModel == null ? "null" : argModel.getClass().getName()));
        }
    }

    CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel);
}
