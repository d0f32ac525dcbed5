package dtv.pos.framework.ui.listview.config;

import javax.swing.ListCellRenderer;

/**
 * Draws the elements of a list.
 */
public interface IViewElementFactory extends ListCellRenderer<Object> {
}
