package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * A request to add the points that a transaction earns to a card.
 */
public interface ILoyaltyPointsUpdateRequest {
    ICustomerLoyaltyCard getLoyaltyCard();

    IPosTransaction getTransaction();
}
