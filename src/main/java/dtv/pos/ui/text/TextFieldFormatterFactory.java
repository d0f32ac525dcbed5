package dtv.pos.ui.text;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.formatter.DtvDateFormatter;
import dtv.util.temp.InjectionHammer;

import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;

/**
 * Makes a new formatter for an input type, in the view locale of the moment.
 */
public class TextFieldFormatterFactory {
    private static final TextFieldFormatterFactory INSTANCE = new TextFieldFormatterFactory();

    public static TextFieldFormatterFactory getInstance() {
        return INSTANCE;
    }

    /** A short date, a medium time, or (for any other type, or null) plain text. */
    public JFormattedTextField.AbstractFormatter getFormatter(TextFieldInputType argType) {
        Locale locale = InjectionHammer.getInstance(LocaleManager.class).getLocale(OutputContextType.VIEW);
        if (argType == TextFieldInputType.DATE) {
            return new DtvDateFormatter(DateFormat.getDateInstance(DateFormat.SHORT, locale));
        }
        if (argType == TextFieldInputType.TIME_MEDIUM) {
            return new DtvDateFormatter(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale));
        }
        DefaultFormatter formatter = new DefaultFormatter();
        formatter.setOverwriteMode(false);
        return formatter;
    }
}
