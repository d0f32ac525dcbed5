/*
 * Holds one loyalty card: its number, owning party id, expiration date and its lists of points and
 * award accounts. Ownership is derived from the party id rather than stored, so setting a positive
 * party id is what makes a card owned.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.Date;
import java.util.List;

/**
 * A loyalty card as the loyalty service returns it.
 */
public class CustomerLoyaltyCardModel implements ICustomerLoyaltyCard {
    private String cardNumber_;
    /**
     * A primitive, so a card with no party set reads 0.
     */
    private long partyId_;
    private Date expirationDate_;
    /**
     * Null until set; the getter does not supply an empty list.
     */
    private List<ICustomerLoyaltyAccount> loyaltyAccounts_;
    private List<IAwardAccount> awardAccounts_;

    @Override
    public String getCardNumber() {
        return cardNumber_;
    }

    public void setCardNumber(String argCardNumber) {
        cardNumber_ = argCardNumber;
    }

    @Override
    public long getPartyId() {
        return partyId_;
    }

    public void setPartyId(long argPartyId) {
        partyId_ = argPartyId;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    public void setExpirationDate(Date argExpirationDate) {
        expirationDate_ = argExpirationDate;
    }

    @Override
    public List<ICustomerLoyaltyAccount> getLoyaltyAccounts() {
        return loyaltyAccounts_;
    }

    public void setLoyaltyAccounts(List<ICustomerLoyaltyAccount> argLoyaltyAccounts) {
        loyaltyAccounts_ = argLoyaltyAccounts;
    }

    @Override
    public List<IAwardAccount> getAwardAccounts() {
        return awardAccounts_;
    }

    public void setAwardAccounts(List<IAwardAccount> argAwardAccounts) {
        awardAccounts_ = argAwardAccounts;
    }

    @Override
    public boolean isOwned() {
        // Only a positive id counts as an owner: 0, which is the default, and any negative id give
        // false, while 42 gives true.
        return partyId_ > 0;
    }
}
