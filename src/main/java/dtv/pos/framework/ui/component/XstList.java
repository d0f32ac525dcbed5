/*
 * Wraps a JList in a scroll pane and keeps the list's selection in step with its model: the list
 * subclass adopts a combined model's own selection model whenever that model is set, so selecting
 * through the model or through the list is the same thing.
 */
package dtv.pos.framework.ui.component;

import dtv.ui.model.DefaultCombinedListModel;
import dtv.ui.model.ICombinedListModel;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * A scrolling list whose model carries its own selection ({@link ICombinedListModel}).
 */
public class XstList {
    private final ListComponent list_ = new ListComponent();
    private final JScrollPane scrollPane_ = new JScrollPane(list_);

    public XstList() {
        list_.setModel(new DefaultCombinedListModel());
    }

    public ListComponent getListComponent() {
        return list_;
    }

    public ICombinedListModel getModel() {
        // The cast holds only while the list's model is a combined one, as the constructor sets.
        return (ICombinedListModel) list_.getModel();
    }

    public JComponent getFocusComponent() {
        return list_;
    }

    public Component getDisplayComponent() {
        return scrollPane_;
    }

    /** Selects an element; one that the list doesn't hold is ignored. */
    public void setSelection(Object argElement, boolean argSelected) {
        ICombinedListModel model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // Only the first equal element is selected; addSelectionInterval adds to the current
            // selection when the selection mode allows several.
            if (model.getElementAt(i).equals(argElement)) {
                model.getSelectionModel().addSelectionInterval(i, i);
                return;
            }
        }
    }

    /** The list itself; a combined model brings its selection model along. */
    public static class ListComponent extends JList<Object> {
        private static final long serialVersionUID = 1L;

        @Override
        public void setModel(ListModel<Object> argModel) {
            if (argModel instanceof ICombinedListModel) {
                setSelectionModel(((ICombinedListModel) argModel).getSelectionModel());
            }
            super.setModel(argModel);
        }
    }
}
