package dtv.xst.dao.cat;

import java.util.Date;

/**
 * A change of the points of a loyalty account.
 */
public interface ICustomerLoyaltyAccountActivity {
    Date getActivityDate();

    String getActivityType();

    /** The points added (negative: taken). */
    long getPoints();
}
