/*
 * Pairs a display formatter with an edit formatter for a text field. PosTextField copies each one
 * that is a DefaultFormatter when it takes a pair, so one pair can serve many fields.
 */
package dtv.pos.ui.text;

import javax.swing.JFormattedTextField.AbstractFormatter;

/**
 * The formatters of a text field: one shows the value, the other edits it.
 */
public class TextFieldFormatters {
    /** Plain text. */
    public static final TextFieldFormatters DEFAULT = new TextFieldFormatters(
        TextFieldFormatterFactory.getInstance().getFormatter(null),
        TextFieldFormatterFactory.getInstance().getFormatter(null));

    /**
     * Set once in the constructor, so the pair never changes, though a formatter inside it can.
     */
    private final AbstractFormatter displayFormatter_;
    private final AbstractFormatter editFormatter_;

    public TextFieldFormatters(AbstractFormatter argDisplayFormatter, AbstractFormatter argEditFormatter) {
        displayFormatter_ = argDisplayFormatter;
        editFormatter_ = argEditFormatter;
    }

    public AbstractFormatter getDisplayFormatter() {
        return displayFormatter_;
    }

    public AbstractFormatter getEditFormatter() {
        return editFormatter_;
    }
}
