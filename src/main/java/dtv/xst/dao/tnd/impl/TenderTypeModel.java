/*
 * Holds the type code of a tender type record; TenderModel.getTenderType finds its type by looking
 * up a TenderTypeId that carries this same code.
 */
package dtv.xst.dao.tnd.impl;

import dtv.xst.dao.tnd.ITenderType;

/**
 * A tender type record (table TND_TENDER_TYPE).
 */
public class TenderTypeModel implements ITenderType {
    private String tenderTypecode_;

    @Override
    public String getTenderTypecode() {
        return tenderTypecode_;
    }

    public void setTenderTypecode(String argTenderTypecode) {
        tenderTypecode_ = argTenderTypecode;
    }
}
