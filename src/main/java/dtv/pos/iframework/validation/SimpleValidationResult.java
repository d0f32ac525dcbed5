package dtv.pos.iframework.validation;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * A validation result holding its message.
 */
public class SimpleValidationResult implements IValidationResult {

    /** A failure whose message is the translation of the key with the arguments. */
    public static IValidationResult getFailed(String argMessageKey, Object... argArgs) {
        return new SimpleValidationResult(false, FormattableFactory.getInstance().getTranslatable(argMessageKey, argArgs));
    }

    private final boolean valid_;
    private final IFormattable message_;

    SimpleValidationResult(boolean argValid, IFormattable argMessage) {
        valid_ = argValid;
        message_ = argMessage;
    }

    @Override
    public boolean isValid() {
        return valid_;
    }

    @Override
    public IFormattable getMessage() {
        return message_;
    }
}
