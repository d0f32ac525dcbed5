package dtv.pos.ui.text;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of value a text field takes, each with its own formatter.
 */
public final class TextFieldInputType {
    private static final Map<String, TextFieldInputType> VALUES = new HashMap<>();

    public static final TextFieldInputType DATE = new TextFieldInputType("DATE");
    public static final TextFieldInputType TIME_MEDIUM = new TextFieldInputType("TIME_MEDIUM");

    /** The type of that name (trimmed, any case), or null. */
    public static TextFieldInputType forName(String argName) {
        return argName == null ? null : VALUES.get(argName.trim().toUpperCase());
    }

    private final String name_;

    private TextFieldInputType(String argName) {
        name_ = argName;
        VALUES.put(argName, this);
    }

    @Override
    public String toString() {
        return name_;
    }
}
