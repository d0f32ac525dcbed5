package dtv.xst.crm.award;

import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.List;

/**
 * A request to redeem awards of an account (an amount, or coupons), or to void a redemption.
 */
public interface IAwardsRedeemRequest {
    IAwardAccount getAwardAccount();

    /** The amount to redeem, or null when coupons are redeemed or a redemption is voided. */
    BigDecimal getRedeemAmount();

    /** The coupons to redeem, or null. */
    List<? extends IAwardAccountCoupon> getAwardCoupons();

    /** True when the coupons are deal coupons. */
    boolean isDealRedemption();

    /** The award transaction whose redemption is voided, or null. */
    String getAwardTransactionId();

    boolean isRetryRequest();

    /** Whether what can be redeemed is redeemed when not all of the request can be. */
    boolean isPartialRedemptionAllowed();

    void setPartialRedemptionAllowed(boolean argPartialRedemptionAllowed);

    void setCurrencyId(String argCurrencyId);

    void setTransactionId(PosTransactionId argTransactionId);

    void setUserId(String argUserId);
}
