package dtv.xst.crm.impl.award.history.req;

import dtv.xst.crm.award.IAwardAccountHistoryRequest;
import dtv.xst.crm.impl.AbstractHistoryRequest;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/**
 * A request for the award activity of a card.
 */
public class AwardAccountHistoryRequest extends AbstractHistoryRequest implements IAwardAccountHistoryRequest {

    public AwardAccountHistoryRequest(ICustomerLoyaltyCard argLoyaltyCard) {
        super(argLoyaltyCard);
    }
}
