/*
 * Plain holder of one points change of a loyalty account: its date, its type and a signed point
 * count.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;

import java.util.Date;

/**
 * A change of loyalty points as the loyalty service returns it.
 */
public class CustomerLoyaltyAccountActivityModel implements ICustomerLoyaltyAccountActivity {
    /**
     * Null until setActivityDate is called.
     */
    private Date activityDate_;
    private String activityType_;
    /**
     * A primitive, so an activity whose points were never set reports 0 rather than null.
     */
    private long points_;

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
    public long getPoints() {
        return points_;
    }

    public void setPoints(long argPoints) {
        points_ = argPoints;
    }
}
