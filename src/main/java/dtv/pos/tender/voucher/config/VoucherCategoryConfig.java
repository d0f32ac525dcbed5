/*
 * Holds one voucher category read from the voucher file: the config loader hands each child entry
 * to setConfigObject, which keeps the name as text and the description as a formattable config.
 * VoucherRootConfig then files the category under that name.
 */
package dtv.pos.tender.voucher.config;

import dtv.i18n.IFormattable;
import dtv.i18n.config.FormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

/**
 * A category of vouchers: its name and description.
 */
public class VoucherCategoryConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String name_;
    private IFormattableConfig description_;

    public String getName() {
        return name_;
    }

    /** The translated description; null when none is set. */
    public IFormattable getDescription() {
        return (description_ == null) ? null : description_.getFormattable();
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("Name".equalsIgnoreCase(argKey)) {
            name_ = ((StringConfig) argValue).getString();
        } else if ("Description".equalsIgnoreCase(argKey)) {
            // The description stays as config and becomes a formattable only when getDescription
            // asks for it.
            description_ = FormattableConfig.toFormattableConfig(argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
