package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card assigned to the party.
 */
public interface ILoyaltyCardAssignResponse {
    ICustomerLoyaltyCard getResult();
}
