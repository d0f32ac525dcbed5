/*
 * Holds the point balance and the activity list of one loyalty points account as two independent
 * fields.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;

import java.util.List;

/**
 * A loyalty points account as the loyalty service returns it.
 */
public class CustomerLoyaltyAccountModel implements ICustomerLoyaltyAccount {
    /**
     * Stored as given rather than summed from the activities, so it can differ from the total of
     * their points; it is 0 until set.
     */
    private long pointBalance_;
    private List<ICustomerLoyaltyAccountActivity> loyaltyAccountActivity_;

    @Override
    public long getPointBalance() {
        return pointBalance_;
    }

    public void setPointBalance(long argPointBalance) {
        pointBalance_ = argPointBalance;
    }

    @Override
    public List<ICustomerLoyaltyAccountActivity> getLoyaltyAccountActivity() {
        return loyaltyAccountActivity_;
    }

    public void setLoyaltyAccountActivity(List<ICustomerLoyaltyAccountActivity> argLoyaltyAccountActivity) {
        loyaltyAccountActivity_ = argLoyaltyAccountActivity;
    }
}
