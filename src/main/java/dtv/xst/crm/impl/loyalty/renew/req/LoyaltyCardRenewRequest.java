/*
 * Carries the card number and the new expiration date for extendExpirationDate. Both are fixed at
 * construction; only the inherited user and currency can change later.
 */
package dtv.xst.crm.impl.loyalty.renew.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardRenewRequest;

import java.util.Date;

/**
 * A request to give a card a new expiration date.
 */
public class LoyaltyCardRenewRequest extends AbstractServiceRequest implements ILoyaltyCardRenewRequest {
    private final String cardNumber_;
    private final Date expirationDate_;

    public LoyaltyCardRenewRequest(String argCardNumber, Date argExpirationDate, String argUserId) {
        cardNumber_ = argCardNumber;
        expirationDate_ = argExpirationDate;
        // Goes through the inherited setter, so the id lands in the field that every request
        // shares.
        setUserId(argUserId);
    }

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }
}
