/*
 * Parses and shows dates through the DateFormat it is given, as the Swing DateFormatter does, but
 * turns blank text into a null value. A pattern property can rewrite that format.
 */
package dtv.pos.ui.text.formatter;

import dtv.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.swing.text.DateFormatter;

/**
 * Formats a date or time; empty text is no date. The modifier {@code pattern} replaces the format's
 * pattern.
 */
public class DtvDateFormatter extends DateFormatter implements IDtvTextFormatter {
    private static final long serialVersionUID = 1L;

    public DtvDateFormatter(DateFormat argFormat) {
        super(argFormat);
    }

    @Override
    public Object stringToValue(String argText) throws ParseException {
        // Text of only spaces, such as "  ", trims to empty and gives null; any other text is
        // parsed untrimmed.
        return StringUtils.isEmpty(argText == null ? null : argText.trim()) ? null : super.stringToValue(argText);
    }

    @Override
    public void setParameters(Properties argParameters) {
        String pattern = argParameters.getProperty("pattern");
        if (pattern != null && getFormat() instanceof SimpleDateFormat) {
            ((SimpleDateFormat) getFormat()).applyPattern(pattern);
        }
    }
}
