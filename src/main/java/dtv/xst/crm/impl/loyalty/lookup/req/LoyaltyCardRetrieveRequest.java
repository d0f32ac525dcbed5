package dtv.xst.crm.impl.loyalty.lookup.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardRetrieveRequest;
import dtv.xst.dao.cat.CustomerLoyaltyCardId;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.PartyId;

/**
 * A request to look a card up by its number, for a party or for any.
 */
public class LoyaltyCardRetrieveRequest extends AbstractServiceRequest implements ILoyaltyCardRetrieveRequest {
    private final String cardNumber_;
    private final Long partyId_;

    /** Looks up the card with the number of the given card, for any party. */
    public LoyaltyCardRetrieveRequest(ICustomerLoyaltyCard argLoyaltyCard) {
        cardNumber_ = argLoyaltyCard.getCardNumber();
        partyId_ = null;
    }

    public LoyaltyCardRetrieveRequest(CustomerLoyaltyCardId argCardId, PartyId argPartyId) {
        cardNumber_ = argCardId.getCardNumber();
        partyId_ = argPartyId.getPartyId();
    }

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    @Override
    public Long getPartyId() {
        return partyId_;
    }
}
