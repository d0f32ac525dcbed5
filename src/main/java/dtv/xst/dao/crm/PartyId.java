/*
 * Holds the party id that keys one party; it is a boxed Long, so it can be null.
 */
package dtv.xst.dao.crm;

import dtv.data2.access.IObjectId;

/**
 * The key of a party.
 */
public class PartyId implements IObjectId {
    private Long partyId_;

    public Long getPartyId() {
        return partyId_;
    }

    public void setPartyId(Long argPartyId) {
        partyId_ = argPartyId;
    }
}
