/*
 * Holds the single string key of a tender. Equality, hash and text all rest on that one string, so
 * two ids with equal strings, or both null, are equal and hash alike.
 */
package dtv.xst.dao.tnd;

import dtv.data2.access.IObjectId;

import java.util.Objects;

/**
 * The key of a tender.
 */
public class TenderId implements IObjectId {
    private String tenderId_;

    public String getTenderId() {
        return tenderId_;
    }

    public void setTenderId(String argTenderId) {
        tenderId_ = argTenderId;
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof TenderId && Objects.equals(tenderId_, ((TenderId) argOther).tenderId_);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tenderId_);
    }

    @Override
    public String toString() {
        // Returns null when no id has been set.
        return tenderId_;
    }
}
