package dtv.data2x;

/**
 * Conversions of values sent to data services.
 */
public final class DataServiceUtils {

    public static String toSafeString(long argValue) {
        return Long.toString(argValue);
    }

    private DataServiceUtils() {}
}
