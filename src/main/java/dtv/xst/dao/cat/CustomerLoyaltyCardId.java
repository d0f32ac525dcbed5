/*
 * Holds the card number that serves as the data object key of one loyalty card.
 */
package dtv.xst.dao.cat;

import dtv.data2.access.IObjectId;

/**
 * The key of a loyalty card.
 */
public class CustomerLoyaltyCardId implements IObjectId {
    private String cardNumber_;

    public String getCardNumber() {
        return cardNumber_;
    }

    public void setCardNumber(String argCardNumber) {
        cardNumber_ = argCardNumber;
    }
}
