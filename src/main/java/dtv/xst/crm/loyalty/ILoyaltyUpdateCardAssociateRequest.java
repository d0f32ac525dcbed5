package dtv.xst.crm.loyalty;

import dtv.xst.crm.impl.loyalty.update.CardCustAssociation;

import java.util.List;

/**
 * A request to change the customers associated with a card.
 */
public interface ILoyaltyUpdateCardAssociateRequest {
    String getCardNumber();

    void setCardNumber(String argCardNumber);

    List<CardCustAssociation> getCardCustAssociation();

    void setCardCustAssociation(List<CardCustAssociation> argCardCustAssociation);

    void setUserId(String argUserId);
}
