package dtv.util.config;

/**
 * An object that can tell where it was defined, e.g. the file and element of a config entry.
 */
public interface IHasSourceDescription {
    String getSourceDescription();
}
