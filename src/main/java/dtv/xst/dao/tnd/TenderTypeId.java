/*
 * Wraps the type code that keys a tender type; TenderModel builds one to look up its type by id.
 */
package dtv.xst.dao.tnd;

import dtv.data2.access.IObjectId;

/**
 * The key of a tender type.
 */
public class TenderTypeId implements IObjectId {
    private String tenderTypecode_;

    public String getTenderTypecode() {
        return tenderTypecode_;
    }

    public void setTenderTypecode(String argTenderTypecode) {
        tenderTypecode_ = argTenderTypecode;
    }
}
