package dtv.util.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A config object made from an element with child elements; each child reaches
 * {@link #setConfigObject} under its tag name.
 */
public abstract class AbstractParentConfig extends AbstractConfigObject {
    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(AbstractParentConfig.class);

    public abstract void setConfigObject(String argKey, IConfigObject argValue);

    /** Logs a warning for a child that this config does not know; the child is dropped. */
    protected void warnUnsupported(String argKey, IConfigObject argValue) {
        logger_.warn("Unsupported config key '{}' in {} at {}", argKey, getClass().getSimpleName(),
            argValue.getSourceDescription());
    }
}
