package dtv.pos.customer.loyalty;

import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountActivity;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;

/**
 * One line of a loyalty history list: an activity of a loyalty or award account, or a message
 * (a translation key) shown in place of entries.
 */
public class LoyaltyHistoryListElement {
    private final Object account_;
    private final Object activity_;
    private final String messageKey_;

    public LoyaltyHistoryListElement(IAwardAccount argAccount, IAwardAccountActivity argActivity) {
        this(argAccount, argActivity, null);
    }

    public LoyaltyHistoryListElement(ICustomerLoyaltyAccount argAccount, ICustomerLoyaltyAccountActivity argActivity) {
        this(argAccount, argActivity, null);
    }

    public LoyaltyHistoryListElement(String argMessageKey) {
        this(null, null, argMessageKey);
    }

    private LoyaltyHistoryListElement(Object argAccount, Object argActivity, String argMessageKey) {
        account_ = argAccount;
        activity_ = argActivity;
        messageKey_ = argMessageKey;
    }

    /** The {@link IAwardAccount} or {@link ICustomerLoyaltyAccount}, or null for a message. */
    public Object getAccount() {
        return account_;
    }

    /** The {@link IAwardAccountActivity} or {@link ICustomerLoyaltyAccountActivity}, or null for a message. */
    public Object getActivity() {
        return activity_;
    }

    public String getMessageKey() {
        return messageKey_;
    }
}
