/*
 * Holds one award coupon id and the amount left on it; AwardAccountModel adds these amounts up to
 * get an account balance.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.IAwardAccountCoupon;

import java.math.BigDecimal;

/**
 * An award coupon as the loyalty service returns it.
 */
public class AwardAccountCouponModel implements IAwardAccountCoupon {
    private String couponId_;
    private BigDecimal amount_;

    @Override
    public String getCouponId() {
        return couponId_;
    }

    public void setCouponId(String argCouponId) {
        couponId_ = argCouponId;
    }

    @Override
    public BigDecimal getAmount() {
        return amount_;
    }

    public void setAmount(BigDecimal argAmount) {
        amount_ = argAmount;
    }
}
