package dtv.util.config;

/**
 * A config object that takes the values it lacks from an earlier config of the same kind.
 */
public interface ICascadableConfig extends IConfigObject {
    void cascadeValues(IConfigObject argValue);
}
