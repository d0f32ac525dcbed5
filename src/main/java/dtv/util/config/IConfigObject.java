package dtv.util.config;

import java.io.Serializable;

/**
 * An object made from one element of a config file.
 */
public interface IConfigObject extends IHasSourceDescription, Serializable {
    void setSourceDescription(String argSourceDescription);
}
