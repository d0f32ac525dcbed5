/*
 * Renders each list element with Swing's default label renderer, so selection and focus styling
 * come unchanged from the superclass.
 */
package dtv.pos.framework.ui.listview.config;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws a list element as its text; a formattable as its view text.
 */
public class DefaultViewElementFactory extends DefaultListCellRenderer implements IViewElementFactory {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> argList, Object argValue, int argIndex,
        boolean argSelected, boolean argFocused) {
        // An IFormattable is replaced by its VIEW text before rendering; any other value, null
        // included, is passed on as it is.
        Object value = argValue instanceof IFormattable ? ((IFormattable) argValue).toString(OutputContextType.VIEW) : argValue;
        return super.getListCellRendererComponent(argList, value, argIndex, argSelected, argFocused);
    }
}
