/*
 * Two fixed access levels whose isGranted answer is set per constant: GRANTED true, DENIED false.
 */
package dtv.pos.iframework.visibilityrules;

/**
 * The access levels.
 */
public enum AccessLevel implements IAccessLevel {
    GRANTED(true),
    DENIED(false);

    private final boolean granted_;

    AccessLevel(boolean argGranted) {
        granted_ = argGranted;
    }

    @Override
    public boolean isGranted() {
        return granted_;
    }
}
