package dtv.xst.dao.cat;

import dtv.data2.access.IDataModel;

import java.util.Date;
import java.util.List;

/**
 * A loyalty card, with its loyalty (points) accounts and award accounts.
 */
public interface ICustomerLoyaltyCard extends IDataModel {
    String getCardNumber();

    /** True when the card belongs to a customer. */
    boolean isOwned();

    /** The owner's party id, or 0. */
    long getPartyId();

    Date getExpirationDate();

    List<ICustomerLoyaltyAccount> getLoyaltyAccounts();

    List<IAwardAccount> getAwardAccounts();
}
