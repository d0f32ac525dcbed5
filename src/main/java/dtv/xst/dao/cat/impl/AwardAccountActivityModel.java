/*
 * Plain holder of one award account change: its date, its type, its signed amount and the award
 * transaction id that a later void refers to. Each getter returns exactly what its setter last
 * stored, with no checks or defaults.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.IAwardAccountActivity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A change of an award account as the loyalty service returns it.
 */
public class AwardAccountActivityModel implements IAwardAccountActivity {
    private Date activityDate_;
    private String activityType_;
    /**
     * Stays null until setAmount is called, and the getter does not replace null with zero.
     */
    private BigDecimal amount_;
    private String awardTransactionId_;

    @Override
    public Date getActivityDate() {
        return activityDate_;
    }

    public void setActivityDate(Date argActivityDate) {
        activityDate_ = argActivityDate;
    }

    @Override
    public String getActivityType() {
        return activityType_;
    }

    public void setActivityType(String argActivityType) {
        activityType_ = argActivityType;
    }

    @Override
    public BigDecimal getAmount() {
        return amount_;
    }

    public void setAmount(BigDecimal argAmount) {
        amount_ = argAmount;
    }

    @Override
    public String getAwardTransactionId() {
        return awardTransactionId_;
    }

    public void setAwardTransactionId(String argAwardTransactionId) {
        awardTransactionId_ = argAwardTransactionId;
    }
}
