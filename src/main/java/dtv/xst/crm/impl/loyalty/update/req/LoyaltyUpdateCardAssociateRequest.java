/*
 * Describes the customer links to change on one card. The request is built empty; the card number
 * and the list of changes are set afterwards, and each is null until then.
 */
package dtv.xst.crm.impl.loyalty.update.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.impl.loyalty.update.CardCustAssociation;
import dtv.xst.crm.loyalty.ILoyaltyUpdateCardAssociateRequest;

import java.util.List;

/**
 * A request to change the customers associated with a card.
 */
public class LoyaltyUpdateCardAssociateRequest extends AbstractServiceRequest implements ILoyaltyUpdateCardAssociateRequest {
    private String cardNumber_;
    /**
     * Each entry pairs a customer key with an action. The list is held by reference, not copied.
     */
    private List<CardCustAssociation> cardCustAssociation_;

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    @Override
    public void setCardNumber(String argCardNumber) {
        cardNumber_ = argCardNumber;
    }

    @Override
    public List<CardCustAssociation> getCardCustAssociation() {
        return cardCustAssociation_;
    }

    @Override
    public void setCardCustAssociation(List<CardCustAssociation> argCardCustAssociation) {
        cardCustAssociation_ = argCardCustAssociation;
    }
}
