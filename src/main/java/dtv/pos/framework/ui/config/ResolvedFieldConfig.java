package dtv.pos.framework.ui.config;

import dtv.i18n.IFormattable;

import java.awt.Color;
import java.awt.Font;

/**
 * A form field's definition: the model field it shows, its text, font and colour (null when not
 * set).
 */
public class ResolvedFieldConfig {
    private final String resource_;
    private final IFormattable text_;
    private final Font font_;
    private final Color foregroundColor_;

    public ResolvedFieldConfig(String argResource, IFormattable argText, Font argFont, Color argForegroundColor) {
        resource_ = argResource;
        text_ = argText;
        font_ = argFont;
        foregroundColor_ = argForegroundColor;
    }

    public String getResource() {
        return resource_;
    }

    public IFormattable getText() {
        return text_;
    }

    public Font getFont() {
        return font_;
    }

    public Color getForegroundColor() {
        return foregroundColor_;
    }
}
