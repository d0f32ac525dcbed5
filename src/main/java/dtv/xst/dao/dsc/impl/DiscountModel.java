/*
 * Plain holder of a discount's code and description; each getter returns what its setter last
 * stored, and null before that.
 */
package dtv.xst.dao.dsc.impl;

import dtv.xst.dao.dsc.IDiscount;

/**
 * A discount record (table DSC_DISCOUNT).
 */
public class DiscountModel implements IDiscount {
    private String discountCode_;
    private String description_;

    @Override
    public String getDiscountCode() {
        return discountCode_;
    }

    public void setDiscountCode(String argDiscountCode) {
        discountCode_ = argDiscountCode;
    }

    @Override
    public String getDescription() {
        return description_;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }
}
