/*
 * Carries the loyalty card that an issue request produced back to the caller.
 */
package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * The card issued.
 */
public interface ILoyaltyCardIssueResponse {
    ICustomerLoyaltyCard getResult();
}
