package dtv.xst.crm.impl;

/**
 * What every loyalty service request carries: the user who sent it and the currency of its amounts.
 */
public abstract class AbstractServiceRequest {
    private String userId_;
    private String currencyId_;

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String argUserId) {
        userId_ = argUserId;
    }

    public String getCurrencyId() {
        return currencyId_;
    }

    public void setCurrencyId(String argCurrencyId) {
        currencyId_ = argCurrencyId;
    }
}
