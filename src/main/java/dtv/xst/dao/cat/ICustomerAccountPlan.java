package dtv.xst.dao.cat;

import java.util.Date;

/**
 * A payment plan of a customer account type, effective between two dates.
 */
public interface ICustomerAccountPlan {
    String getPlanId();

    Date getEffectiveDate();

    Date getExpirationDate();
}
