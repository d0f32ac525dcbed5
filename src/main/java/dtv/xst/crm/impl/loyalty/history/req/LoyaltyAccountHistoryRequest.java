package dtv.xst.crm.impl.loyalty.history.req;

import dtv.xst.crm.impl.AbstractHistoryRequest;
import dtv.xst.crm.loyalty.ILoyaltyAccountHistoryRequest;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * A request for the loyalty (points) activity of a card.
 */
public class LoyaltyAccountHistoryRequest extends AbstractHistoryRequest implements ILoyaltyAccountHistoryRequest {

    public LoyaltyAccountHistoryRequest(ICustomerLoyaltyCard argLoyaltyCard) {
        super(argLoyaltyCard);
    }
}
