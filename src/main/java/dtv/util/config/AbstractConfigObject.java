package dtv.util.config;

/**
 * A config object that keeps where it was defined.
 */
public abstract class AbstractConfigObject implements IConfigObject {
    private static final long serialVersionUID = 1L;

    private String sourceDescription_;

    @Override
    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }
}
