package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card with the loyalty activity of the requested dates.
 */
public interface ILoyaltyAccountHistoryResponse {
    ICustomerLoyaltyCard getResult();
}
