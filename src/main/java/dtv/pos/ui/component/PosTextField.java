package dtv.pos.ui.component;

import dtv.pos.ui.text.TextFieldFormatters;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A text field whose value is shown and edited through formatters.
 */
public class PosTextField extends JFormattedTextField {
    private static final long serialVersionUID = 1L;

    /**
     * Formats the field with copies of the given formatters, since a formatter serves one field at
     * a time and callers share them between fields.
     */
    public void setFormatters(TextFieldFormatters argFormatters) {
        AbstractFormatter display = copy(argFormatters.getDisplayFormatter());
        setFormatterFactory(new DefaultFormatterFactory(display, display, copy(argFormatters.getEditFormatter())));
    }

    /** Empties the field: its value becomes null. */
    public void clear() {
        setValue(null);
    }

    private static AbstractFormatter copy(AbstractFormatter argFormatter) {
        if (argFormatter instanceof DefaultFormatter) {
            try {
                return (AbstractFormatter) ((DefaultFormatter) argFormatter).clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return argFormatter;
    }
}
