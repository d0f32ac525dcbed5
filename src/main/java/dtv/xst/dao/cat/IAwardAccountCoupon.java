package dtv.xst.dao.cat;

import java.math.BigDecimal;

/**
 * An award coupon of an award account and the amount left on it.
 */
public interface IAwardAccountCoupon {
    String getCouponId();

    BigDecimal getAmount();
}
