package dtv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Null-safe tests and constants for {@link BigDecimal} values. A null value is neither positive,
 * negative, greater nor less than anything.
 */
public final class NumberUtils {
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    public static boolean isPositive(BigDecimal argValue) {
        return argValue != null && argValue.signum() > 0;
    }

    public static boolean isNegative(BigDecimal argValue) {
        return argValue != null && argValue.signum() < 0;
    }

    public static boolean isNonPositive(BigDecimal argValue) {
        return argValue != null && argValue.signum() <= 0;
    }

    public static boolean isZeroOrNull(BigDecimal argValue) {
        return argValue == null || argValue.signum() == 0;
    }

    public static boolean isGreaterThan(BigDecimal argLeft, BigDecimal argRight) {
        return argLeft != null && argRight != null && argLeft.compareTo(argRight) > 0;
    }

    public static boolean isLessThan(BigDecimal argLeft, BigDecimal argRight) {
        return argLeft != null && argRight != null && argLeft.compareTo(argRight) < 0;
    }

    /** True when the divisor is not zero and divides the value with no remainder. */
    public static boolean isEvenlyDivisible(BigDecimal argValue, BigDecimal argDivisor) {
        if (argValue == null || isZeroOrNull(argDivisor)) {
            return false;
        }
        return argValue.remainder(argDivisor).signum() == 0;
    }

    /** The rounding mode of that name (any case), or HALF_UP for a null or unknown name. */
    public static RoundingMode getRoundingModeForName(String argName) {
        if (argName != null) {
            for (RoundingMode mode : RoundingMode.values()) {
                if (mode.name().equalsIgnoreCase(argName.trim())) {
                    return mode;
                }
            }
        }
        return RoundingMode.HALF_UP;
    }

    private NumberUtils() {}
}
