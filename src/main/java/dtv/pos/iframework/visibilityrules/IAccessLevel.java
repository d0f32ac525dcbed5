package dtv.pos.iframework.visibilityrules;

/**
 * Whether a user may do what a privilege guards.
 */
public interface IAccessLevel {
    boolean isGranted();
}
