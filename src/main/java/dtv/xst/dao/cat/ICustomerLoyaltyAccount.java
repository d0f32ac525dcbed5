package dtv.xst.dao.cat;

import java.util.List;

/**
 * The points account of a loyalty card.
 */
public interface ICustomerLoyaltyAccount {
    long getPointBalance();

    List<ICustomerLoyaltyAccountActivity> getLoyaltyAccountActivity();
}
