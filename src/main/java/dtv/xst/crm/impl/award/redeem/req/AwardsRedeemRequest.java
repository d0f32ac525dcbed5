package dtv.xst.crm.impl.award.redeem.req;

import dtv.xst.crm.award.IAwardsRedeemRequest;
import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.List;

/**
 * A request to redeem an amount or coupons of an award account, or to void a redemption.
 */
public class AwardsRedeemRequest extends AbstractServiceRequest implements IAwardsRedeemRequest {
    private final IAwardAccount awardAccount_;
    private BigDecimal redeemAmount_;
    private List<? extends IAwardAccountCoupon> awardCoupons_;
    private boolean dealRedemption_;
    private String awardTransactionId_;
    private boolean retryRequest_;
    private boolean partialRedemptionAllowed_;
    private PosTransactionId transactionId_;

    /**
     * Redeems an amount, taken from the account's coupons in their order.
     * @deprecated name the coupons to redeem instead
     */
    @Deprecated
    public AwardsRedeemRequest(IAwardAccount argAwardAccount, BigDecimal argRedeemAmount) {
        awardAccount_ = argAwardAccount;
        redeemAmount_ = argRedeemAmount;
    }

    /** Redeems award coupons, or (argDealRedemption) deal coupons. */
    public AwardsRedeemRequest(IAwardAccount argAwardAccount, List<? extends IAwardAccountCoupon> argAwardCoupons,
        boolean argDealRedemption) {
        awardAccount_ = argAwardAccount;
        awardCoupons_ = argAwardCoupons;
        dealRedemption_ = argDealRedemption;
    }

    /** Voids the redemption of the award transaction; a retry repeats a void that may have been done. */
    public AwardsRedeemRequest(IAwardAccount argAwardAccount, String argAwardTransactionId, boolean argRetryRequest) {
        awardAccount_ = argAwardAccount;
        awardTransactionId_ = argAwardTransactionId;
        retryRequest_ = argRetryRequest;
    }

    @Override
    public IAwardAccount getAwardAccount() {
        return awardAccount_;
    }

    @Override
    public BigDecimal getRedeemAmount() {
        return redeemAmount_;
    }

    @Override
    public List<? extends IAwardAccountCoupon> getAwardCoupons() {
        return awardCoupons_;
    }

    @Override
    public boolean isDealRedemption() {
        return dealRedemption_;
    }

    @Override
    public String getAwardTransactionId() {
        return awardTransactionId_;
    }

    @Override
    public boolean isRetryRequest() {
        return retryRequest_;
    }

    @Override
    public boolean isPartialRedemptionAllowed() {
        return partialRedemptionAllowed_;
    }

    @Override
    public void setPartialRedemptionAllowed(boolean argPartialRedemptionAllowed) {
        partialRedemptionAllowed_ = argPartialRedemptionAllowed;
    }

    public PosTransactionId getTransactionId() {
        return transactionId_;
    }

    @Override
    public void setTransactionId(PosTransactionId argTransactionId) {
        transactionId_ = argTransactionId;
    }
}
