package dtv.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String argValue) {
        return argValue == null || argValue.isEmpty();
    }

    /** Splits at each separator, keeping empty pieces; null gives an empty array. */
    public static String[] split(String argValue, char argSeparator) {
        if (argValue == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = argValue.indexOf(argSeparator); i >= 0; i = argValue.indexOf(argSeparator, start)) {
            parts.add(argValue.substring(start, i));
            start = i + 1;
        }
        parts.add(argValue.substring(start));
        return parts.toArray(new String[0]);
    }

    private StringUtils() {}
}
