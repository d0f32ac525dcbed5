/*
 * Holds one value of a tender's denominations, as read through the ITenderDenomination interface
 * that TenderModel's denomination query returns.
 */
package dtv.xst.dao.tnd.impl;

import dtv.xst.dao.tnd.ITenderDenomination;

import java.math.BigDecimal;

/**
 * A denomination record of a tender (table TND_TENDER_DENOMINATION).
 */
public class TenderDenominationModel implements ITenderDenomination {
    private BigDecimal value_;

    @Override
    public BigDecimal getValue() {
        return value_;
    }

    public void setValue(BigDecimal argValue) {
        value_ = argValue;
    }
}
