/*
 * Describes a party by id and customer id, together with the loyalty cards linked to it.
 */
package dtv.xst.dao.crm;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.List;

/**
 * A customer (or other party).
 */
public interface IParty {
    long getPartyId();

    String getCustomerId();

    List<ICustomerLoyaltyCard> getLoyaltyCards();

    void addCustomerLoyaltyCard(ICustomerLoyaltyCard argCard);
}
