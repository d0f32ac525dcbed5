package dtv.util.config;

/**
 * A true/false config value; any text other than "true" (in any case) is false.
 */
public class BooleanConfig extends StringConfig {
    private static final long serialVersionUID = 1L;

    public Boolean getBoolean() {
        return getString() == null ? null : Boolean.valueOf(getString());
    }
}
