package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.List;

/**
 * The award account of a loyalty card: the award coupons it holds, worth its balance.
 */
public interface IAwardAccount {
    String getCardNumber();

    BigDecimal getBalance();

    List<IAwardAccountCoupon> getAwardCoupons();

    List<IAwardAccountActivity> getAwardAccountActivity();
}
