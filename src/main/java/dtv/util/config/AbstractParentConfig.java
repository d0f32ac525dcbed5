package dtv.util.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A config object made from an element with child elements; each child reaches
 * {@link #setConfigObject} under its tag name.
 */
public abstract class AbstractParentConfig implements IConfigObject {
    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(AbstractParentConfig.class);

    private String sourceDescription_;

    public abstract void setConfigObject(String argKey, IConfigObject argValue);

    @Override
    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }

    /** Logs a warning for a child that this config does not know; the child is dropped. */
    protected void warnUnsupported(String argKey, IConfigObject argValue) {
        logger_.warn("Unsupported config key '{}' in {} at {}", argKey, getClass().getSimpleName(),
            argValue.getSourceDescription());
    }
}
