package dtv.pos.tender.voucher.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Root of the voucher file: the voucher types by code and the categories by name. A later entry
 * with the same code or name replaces the earlier one.
 */
public class VoucherRootConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private final Map<String, VoucherConfig> vouchers_ = new LinkedHashMap<>();
    private final Map<String, VoucherCategoryConfig> categories_ = new HashMap<>();

    public VoucherConfig getVoucherConfig(String argVoucherType) {
        return vouchers_.get(argVoucherType);
    }

    public VoucherCategoryConfig getVoucherCategoryConfig(String argCategory) {
        return categories_.get(argCategory);
    }

    /** The first activity (in file order) with that code (any case) that names the item. */
    public ActivityConfig getActivityConfigForItemIdNActivity(String argActivityCode, String argItemId) {
        for (VoucherConfig voucher : vouchers_.values()) {
            for (ActivityConfig activity : voucher.getActivityConfigs()) {
                if (argActivityCode.equalsIgnoreCase(activity.getActivityCode()) && argItemId.equals(activity.getItemId())) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** The first activity (in file order) that names the tender. */
    public ActivityConfig getActivityConfigForTenderId(String argTenderId) {
        for (VoucherConfig voucher : vouchers_.values()) {
            for (ActivityConfig activity : voucher.getActivityConfigs()) {
                if (argTenderId != null && argTenderId.equals(activity.getTenderId())) {
                    return activity;
                }
            }
        }
        return null;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof VoucherConfig) {
            vouchers_.put(((VoucherConfig) argValue).getVoucherType(), (VoucherConfig) argValue);
        } else if (argValue instanceof VoucherCategoryConfig) {
            categories_.put(((VoucherCategoryConfig) argValue).getName(), (VoucherCategoryConfig) argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
