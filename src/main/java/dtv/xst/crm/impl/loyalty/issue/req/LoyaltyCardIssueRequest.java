package dtv.xst.crm.impl.loyalty.issue.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardIssueRequest;
import dtv.xst.dao.crm.IParty;

/**
 * A request to issue a new card to a party.
 */
public class LoyaltyCardIssueRequest extends AbstractServiceRequest implements ILoyaltyCardIssueRequest {
    private final IParty party_;

    public LoyaltyCardIssueRequest(IParty argParty) {
        party_ = argParty;
    }

    @Override
    public IParty getParty() {
        return party_;
    }
}
