package dtv.data2.access;

/**
 * Reads one named boolean data property of an object.
 *
 * @param <T> the type of the objects that hold the property
 */
public class BooleanDataPropertyAccessor<T> {
    private final String name_;

    /**
     * @param argType the type of the objects that hold the property
     * @param argName the property's name
     */
    public BooleanDataPropertyAccessor(Class<T> argType, String argName) {
        name_ = argName;
    }

    /** True when the property is Boolean.TRUE or the text "true" (any case); false when absent. */
    public boolean getValue(IHasDataProperty<T> argObject) {
        Object value = argObject.getDataPropertyValue(name_);
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
