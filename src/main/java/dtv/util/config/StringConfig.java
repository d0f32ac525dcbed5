package dtv.util.config;

/**
 * A config value: the text of a leaf element.
 */
public class StringConfig implements IConfigObject {
    private static final long serialVersionUID = 1L;

    private String value_;
    private String sourceDescription_;

    public String getString() {
        return value_;
    }

    public void setString(String argValue) {
        value_ = argValue;
    }

    @Override
    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }
}
