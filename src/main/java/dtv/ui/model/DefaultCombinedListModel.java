/*
 * Joins a list of elements with a selection model, so one object serves as both for a list. The
 * list methods all pass to the Elements model, and getSelectedElements walks every index, keeping
 * those the Selection reports selected. Selection is an inner class, so selectFirst can read the
 * outer list's size. Nothing here links the two: replacing the elements leaves the selected
 * indexes as they were.
 */
package dtv.ui.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListDataListener;

/**
 * A list of elements together with its selection.
 */
public class DefaultCombinedListModel implements ICombinedListModel {
    private final Elements model_ = new Elements();
    private final Selection selectionModel_ = new Selection();

    public Elements getModel() {
        return model_;
    }

    @Override
    public Selection getSelectionModel() {
        return selectionModel_;
    }

    @Override
    public List<Object> getSelectedElements() {
        List<Object> selected = new ArrayList<>();
        // Each index is checked in turn, so the result is in list order; an empty list gives an
        // empty result.
        for (int i = 0; i < getSize(); i++) {
            if (selectionModel_.isSelectedIndex(i)) {
                selected.add(getElementAt(i));
            }
        }
        return selected;
    }

    @Override
    public int getSize() {
        return model_.getSize();
    }

    @Override
    public Object getElementAt(int argIndex) {
        return model_.getElementAt(argIndex);
    }

    @Override
    public void addListDataListener(ListDataListener argListener) {
        model_.addListDataListener(argListener);
    }

    @Override
    public void removeListDataListener(ListDataListener argListener) {
        model_.removeListDataListener(argListener);
    }

    /** The elements. */
    public static class Elements extends AbstractListModel<Object> {
        private static final long serialVersionUID = 1L;
        private List<Object> elements_ = new ArrayList<>();

        /** Replaces the elements. */
        public void setElements(List<?> argElements) {
            // The old size is read before the swap so the removal event covers the old range:
            // replacing 3 elements with 2 fires removed 0..2, then added 0..1.
            int oldSize = elements_.size();
            elements_ = new ArrayList<>(argElements);
            // An empty old or new list fires no event for that side.
            if (oldSize > 0) {
                fireIntervalRemoved(this, 0, oldSize - 1);
            }
            if (!elements_.isEmpty()) {
                fireIntervalAdded(this, 0, elements_.size() - 1);
            }
        }

        @Override
        public int getSize() {
            return elements_.size();
        }

        @Override
        public Object getElementAt(int argIndex) {
            return elements_.get(argIndex);
        }
    }

    /** The selection. */
    public class Selection extends DefaultListSelectionModel {
        private static final long serialVersionUID = 1L;

        /** Selects the first element alone, when there is one. */
        public void selectFirst() {
            if (getSize() > 0) {
                setSelectionInterval(0, 0);
            }
        }
    }
}
