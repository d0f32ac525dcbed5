/*
 * Holds one voucher type read from the voucher file: setConfigObject takes its code, its
 * description and each child activity. Activities are kept by code in the order read.
 * VoucherRootConfig walks that order through getActivityConfigs to find the first activity for an
 * item or tender, while getActivityConfig looks one up by code.
 */
package dtv.pos.tender.voucher.config;

import dtv.i18n.IFormattable;
import dtv.i18n.config.FormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A voucher type: its code, description and activities.
 */
public class VoucherConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String voucherType_;
    private IFormattableConfig description_;
    /**
     * A second activity with the same code replaces the first but keeps the first one's place in
     * the order.
     */
    private final Map<VoucherActivityCodeType, ActivityConfig> activities_ = new LinkedHashMap<>();

    public String getVoucherType() {
        return voucherType_;
    }

    /** The translated description; null when none is set. */
    public IFormattable getDescription() {
        return (description_ == null) ? null : description_.getFormattable();
    }

    /** The rules of an activity of this type, or null. */
    public ActivityConfig getActivityConfig(VoucherActivityCodeType argActivity) {
        return activities_.get(argActivity);
    }

    Collection<ActivityConfig> getActivityConfigs() {
        return activities_.values();
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("VoucherType".equalsIgnoreCase(argKey)) {
            voucherType_ = ((StringConfig) argValue).getString();
        } else if ("Description".equalsIgnoreCase(argKey)) {
            description_ = FormattableConfig.toFormattableConfig(argValue);
        } else if (argValue instanceof ActivityConfig
            && VoucherActivityCodeType.valueOf(((ActivityConfig) argValue).getActivityCode()) != null) {
            // An activity is kept only when valueOf gives a type for its code; a null type sends
            // the entry to warnUnsupported.
            activities_.put(VoucherActivityCodeType.valueOf(((ActivityConfig) argValue).getActivityCode()),
                (ActivityConfig) argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
