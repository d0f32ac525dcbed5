package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card after its associations changed.
 */
public interface ILoyaltyUpdateCardAssociateResponse {
    ICustomerLoyaltyCard getResult();
}
