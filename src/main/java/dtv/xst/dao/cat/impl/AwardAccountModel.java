/*
 * Holds the coupons and the activity list of one award account, keyed by card number. The balance
 * is derived from the coupons on each request instead of being stored, so changing the coupon list
 * changes the balance. Both lists are kept as the references passed to the setters.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountActivity;
import dtv.xst.dao.cat.IAwardAccountCoupon;

import java.math.BigDecimal;
import java.util.List;

/**
 * An award account as the loyalty service returns it.
 */
public class AwardAccountModel implements IAwardAccount {
    private String cardNumber_;
    private List<IAwardAccountCoupon> awardCoupons_;
    private List<IAwardAccountActivity> awardAccountActivity_;

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    public void setCardNumber(String argCardNumber) {
        cardNumber_ = argCardNumber;
    }

    @Override
    public List<IAwardAccountCoupon> getAwardCoupons() {
        return awardCoupons_;
    }

    public void setAwardCoupons(List<IAwardAccountCoupon> argAwardCoupons) {
        awardCoupons_ = argAwardCoupons;
    }

    @Override
    public List<IAwardAccountActivity> getAwardAccountActivity() {
        return awardAccountActivity_;
    }

    public void setAwardAccountActivity(List<IAwardAccountActivity> argAwardAccountActivity) {
        awardAccountActivity_ = argAwardAccountActivity;
    }

    /** The sum of the amounts left on its coupons. */
    @Override
    public BigDecimal getBalance() {
        // Sums the coupon amounts starting from zero, so an empty list gives 0 and coupons of 5.00
        // and 2.50 give 7.50; a null coupon list or a null coupon amount throws
        // NullPointerException.
        return awardCoupons_.stream().map(IAwardAccountCoupon::getAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
