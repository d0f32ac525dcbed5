package dtv.pos.ui.text.formatter;

import java.util.Properties;

/**
 * A text field formatter that a field's modifiers can adjust.
 */
public interface IDtvTextFormatter {
    void setParameters(Properties argParameters);
}
