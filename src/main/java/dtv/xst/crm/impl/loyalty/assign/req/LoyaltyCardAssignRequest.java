/*
 * Carries a card number and the party that an assign call links it to. Only the number is kept
 * from the card id.
 */
package dtv.xst.crm.impl.loyalty.assign.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardAssignRequest;
import dtv.xst.dao.cat.CustomerLoyaltyCardId;
import dtv.xst.dao.crm.IParty;

/**
 * A request to assign the card with an id to a party.
 */
public class LoyaltyCardAssignRequest extends AbstractServiceRequest implements ILoyaltyCardAssignRequest {
    private final String cardNumber_;
    private final IParty party_;

    public LoyaltyCardAssignRequest(CustomerLoyaltyCardId argCardId, IParty argParty) {
        // The number is read here, so a null id fails at construction with a NullPointerException.
        cardNumber_ = argCardId.getCardNumber();
        party_ = argParty;
    }

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    @Override
    public IParty getParty() {
        return party_;
    }
}
