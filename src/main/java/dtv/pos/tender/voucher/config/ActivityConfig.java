package dtv.pos.tender.voucher.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.BooleanConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

/**
 * The rules of one voucher activity: its code, the item that sells it or the tender that redeems
 * it, and whether a line doing it may be voided (true unless set).
 */
public class ActivityConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String activityCode_;
    private String itemId_;
    private String tenderId_;
    private boolean voidable_ = true;

    public String getActivityCode() {
        return activityCode_;
    }

    public String getItemId() {
        return itemId_;
    }

    public String getTenderId() {
        return tenderId_;
    }

    public boolean getVoidable() {
        return voidable_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("Code".equalsIgnoreCase(argKey)) {
            activityCode_ = ((StringConfig) argValue).getString();
        } else if ("ItemId".equalsIgnoreCase(argKey)) {
            itemId_ = ((StringConfig) argValue).getString();
        } else if ("TenderId".equalsIgnoreCase(argKey)) {
            tenderId_ = ((StringConfig) argValue).getString();
        } else if ("Voidable".equalsIgnoreCase(argKey) && argValue instanceof BooleanConfig) {
            voidable_ = Boolean.TRUE.equals(((BooleanConfig) argValue).getBoolean());
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
