package dtv.util.crypto;

/**
 * Holds sensitive text (a password, a PIN, a signature) so that it is not shown by accident:
 * {@link #toString()} masks it, and only {@link #getSensitiveData(EncString)} gives it back.
 */
public final class EncString {

    /** Wraps the text; null gives null. */
    public static EncString valueOf(String argData) {
        return argData == null ? null : new EncString(argData);
    }

    /** The text held; null for null. */
    public static String getSensitiveData(EncString argValue) {
        return argValue == null ? null : argValue.data_;
    }

    private final String data_;

    private EncString(String argData) {
        data_ = argData;
    }

    @Override
    public String toString() {
        return "********";
    }
}
