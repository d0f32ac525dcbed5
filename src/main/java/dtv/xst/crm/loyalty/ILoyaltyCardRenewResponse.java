package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card with its new expiration date.
 */
public interface ILoyaltyCardRenewResponse {
    ICustomerLoyaltyCard getResult();
}
