/*
 * Builds the voucher config tree by turning each entry's dtype, in any case, into a new object of
 * the matching config class. The root object then collects vouchers and categories, and each
 * voucher collects its activities.
 */
package dtv.pos.tender.voucher.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

import javax.inject.Singleton;

/**
 * Loads the "VoucherConfig" file: dtypes Root, Voucher, Category and Activity.
 */
@Singleton
public class VoucherConfigHelper extends ConfigHelper<VoucherRootConfig> {

    @Override
    public VoucherRootConfig getRootConfig() {
        return super.getRootConfig();
    }

    @Override
    protected String getConfigFileName() {
        return "VoucherConfig";
    }

    @Override
    protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        // A fresh object is made for each entry, so two entries never share one.
        if ("Root".equalsIgnoreCase(argDtype)) {
            return new VoucherRootConfig();
        } else if ("Voucher".equalsIgnoreCase(argDtype)) {
            return new VoucherConfig();
        } else if ("Category".equalsIgnoreCase(argDtype)) {
            return new VoucherCategoryConfig();
        } else if ("Activity".equalsIgnoreCase(argDtype)) {
            return new ActivityConfig();
        }
        // Other dtypes fall to the base helper.
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }
}
