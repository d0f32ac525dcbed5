package dtv.util;

import java.util.Arrays;

/**
 * A key made of several objects, equal when all its parts are equal.
 */
public class CompositeObject {
    private final Object[] parts_;

    public CompositeObject(Object... argParts) {
        parts_ = argParts.clone();
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof CompositeObject && Arrays.equals(parts_, ((CompositeObject) argOther).parts_);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts_);
    }
}
