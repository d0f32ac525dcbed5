package dtv.data2.access;

/**
 * An object that holds named data properties besides its own fields.
 *
 * @param <T> the type of the object
 */
public interface IHasDataProperty<T> {
    /** The value of the named property, or null when it has none. */
    Object getDataPropertyValue(String argName);
}
