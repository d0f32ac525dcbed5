package dtv.ui.model;

import java.util.List;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A list model that holds its selection as well.
 */
public interface ICombinedListModel extends ListModel<Object> {
    ListSelectionModel getSelectionModel();

    /** The selected elements, in list order. */
    List<Object> getSelectedElements();
}
