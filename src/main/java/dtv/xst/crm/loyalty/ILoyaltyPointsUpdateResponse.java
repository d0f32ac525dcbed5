package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card with the points added.
 */
public interface ILoyaltyPointsUpdateResponse {
    ICustomerLoyaltyCard getResult();
}
