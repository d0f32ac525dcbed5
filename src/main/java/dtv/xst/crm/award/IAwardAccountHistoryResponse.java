package dtv.xst.crm.award;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card with the award activity of the requested dates.
 */
public interface IAwardAccountHistoryResponse {
    ICustomerLoyaltyCard getResult();
}
