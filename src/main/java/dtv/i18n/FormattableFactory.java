package dtv.i18n;

import dtv.pos.common.ConfigurationMgr;
import dtv.util.Money;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Makes formattables: translations from {@code translations.properties} (a missing key shows as
 * itself; arguments fill {0}, {1} ...), plain strings, and formatted values.
 */
public class FormattableFactory {
    private static final FormattableFactory INSTANCE = new FormattableFactory();

    public static FormattableFactory getInstance() {
        return INSTANCE;
    }

    private final Properties translations_ = new Properties();

    protected FormattableFactory() {
        try (InputStream in = FormattableFactory.class.getResourceAsStream("translations.properties")) {
            translations_.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("translations.properties can't be read", ex);
        }
    }

    /** The translation of a key; formattable arguments are rendered in the same context. */
    public IFormattable getTranslatable(String argKey, Object... argArgs) {
        return argContext -> {
            String text = translations_.getProperty(argKey, argKey);
            if (argArgs.length == 0) {
                return text;
            }
            Object[] args = new Object[argArgs.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = argArgs[i] instanceof IFormattable ? ((IFormattable) argArgs[i]).toString(argContext) : argArgs[i];
            }
            return MessageFormat.format(text, args);
        };
    }

    /** The string as it is. */
    public IFormattable getSimpleFormattable(String argValue) {
        return argContext -> argValue;
    }

    /** A value formatted by type; money is in the local currency. */
    public IFormattable getSimpleFormattable(BigDecimal argValue, FormatterType argType) {
        return argContext -> FormatterFactory.getInstance().getMoneyFormatter()
            .format(new Money(argValue, ConfigurationMgr.getCurrency()), argContext);
    }
}
