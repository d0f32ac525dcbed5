package dtv.xst.crm.loyalty;

import dtv.xst.dao.crm.IParty;

/**
 * A request to issue a new card to a party (or to nobody, for null).
 */
public interface ILoyaltyCardIssueRequest {
    IParty getParty();

    void setUserId(String argUserId);
}
