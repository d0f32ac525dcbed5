package dtv.util;

/**
 * Object helpers.
 */
public final class ObjectUtils {

    /** True when both are null or they are equal. */
    public static boolean equivalent(Object argLeft, Object argRight) {
        return argLeft == null ? argRight == null : argLeft.equals(argRight);
    }

    private ObjectUtils() {}
}
