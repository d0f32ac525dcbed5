/*
 * Plain holder of one payment plan row: the account type code it belongs to, the plan id and the
 * dates between which it applies. Setters store values as given, and nothing here compares the
 * effective date with the expiration date.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.ICustomerAccountPlan;

import java.util.Date;

/**
 * A payment plan record of a customer account type (table CAT_CUSTOMER_ACCOUNT_PLAN).
 */
public class CustomerAccountPlanModel implements ICustomerAccountPlan {
    /**
     * Exists only on the model and not on ICustomerAccountPlan, so code holding the interface
     * cannot read it.
     */
    private String custAccountCode_;
    private String planId_;
    private Date effectiveDate_;
    private Date expirationDate_;

    public String getCustAccountCode() {
        return custAccountCode_;
    }

    public void setCustAccountCode(String argCustAccountCode) {
        custAccountCode_ = argCustAccountCode;
    }

    @Override
    public String getPlanId() {
        return planId_;
    }

    public void setPlanId(String argPlanId) {
        planId_ = argPlanId;
    }

    @Override
    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    public void setEffectiveDate(Date argEffectiveDate) {
        effectiveDate_ = argEffectiveDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    public void setExpirationDate(Date argExpirationDate) {
        expirationDate_ = argExpirationDate;
    }
}
