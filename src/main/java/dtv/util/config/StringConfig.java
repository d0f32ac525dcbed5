package dtv.util.config;

/**
 * A config value: the text of a leaf element.
 */
public class StringConfig extends AbstractConfigObject {
    private static final long serialVersionUID = 1L;

    private String value_;

    public String getString() {
        return value_;
    }

    public void setString(String argValue) {
        value_ = argValue;
    }
}
