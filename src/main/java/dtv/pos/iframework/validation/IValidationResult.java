package dtv.pos.iframework.validation;

import dtv.i18n.IFormattable;

/**
 * The outcome of a validation: valid, or failed with a message.
 */
public interface IValidationResult {
    IValidationResult SUCCESS = new SimpleValidationResult(true, null);

    boolean isValid();

    /** Why it failed; null for a success. */
    IFormattable getMessage();
}
