package dtv.i18n.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

import java.io.Serializable;

/**
 * A translation key from a config file; its formattable is the key's translation.
 */
public class FormattableConfig implements IFormattableConfig, Serializable {
    private static final long serialVersionUID = 1L;

    /** The formattable config for the translation key that a leaf's text holds. */
    public static IFormattableConfig toFormattableConfig(IConfigObject argValue) {
        return new FormattableConfig(((StringConfig) argValue).getString());
    }

    private final String key_;

    public FormattableConfig(String argKey) {
        key_ = argKey;
    }

    @Override
    public IFormattable getFormattable() {
        return FormattableFactory.getInstance().getTranslatable(key_);
    }
}
