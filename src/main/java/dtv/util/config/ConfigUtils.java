package dtv.util.config;

import dtv.util.StringUtils;

import java.math.BigDecimal;

/**
 * Conversions of config values.
 */
public final class ConfigUtils {

    /** The decimal that a leaf's text holds, or null when it is empty. */
    public static BigDecimal toBigDecimal(IConfigObject argValue) {
        String text = ((StringConfig) argValue).getString();
        return StringUtils.isEmpty(text) ? null : new BigDecimal(text);
    }

    private ConfigUtils() {}
}
