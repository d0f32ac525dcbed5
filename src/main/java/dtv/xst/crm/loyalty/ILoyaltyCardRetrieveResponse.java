package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card looked up.
 */
public interface ILoyaltyCardRetrieveResponse {
    ICustomerLoyaltyCard getResult();
}
