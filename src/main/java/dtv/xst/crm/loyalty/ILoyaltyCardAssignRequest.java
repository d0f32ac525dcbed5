package dtv.xst.crm.loyalty;

import dtv.xst.dao.crm.IParty;

/**
 * A request to assign a card to a party.
 */
public interface ILoyaltyCardAssignRequest {
    String getCardNumber();

    IParty getParty();

    String getUserId();

    void setUserId(String argUserId);
}
