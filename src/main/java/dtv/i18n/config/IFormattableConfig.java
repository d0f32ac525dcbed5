package dtv.i18n.config;

import dtv.i18n.IFormattable;

/**
 * A config value that shows as a formattable text.
 */
public interface IFormattableConfig {
    IFormattable getFormattable();
}
