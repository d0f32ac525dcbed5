/*
 * Adds the tender reference, status code, amount and input event to a transaction line. The tender
 * is held both as an id and as a cached ITender. setTender sets both, setTenderId sets the id and
 * drops the cache, and getTender loads through DataFactory whenever the cache is empty and an id
 * is known.
 */
package dtv.xst.dao.ttr.impl;

import dtv.data2.access.DataFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderId;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

/**
 * A tender line record. It keeps the tender's id; a line read from the database reads its tender on
 * first use.
 */
public class TenderLineItemModel extends RetailTransactionLineItemModel implements ITenderLineItem {
    private String tenderId_;
    private ITender tender_;
    private String tenderStatusCode_;
    private BigDecimal amount_;
    private IXstEvent inputEvent_;

    public String getTenderId() {
        return tenderId_;
    }

    public void setTenderId(String argTenderId) {
        tenderId_ = argTenderId;
        // Dropping the cached tender makes the next getTender load the tender for the new id
        // instead of returning the old one.
        tender_ = null;
    }

    @Override
    public ITender getTender() {
        if (tender_ == null && tenderId_ != null) {
            TenderId id = new TenderId();
            id.setTenderId(tenderId_);
            // If the lookup yields null, tender_ stays null and every later call repeats the
            // lookup.
            tender_ = (ITender) DataFactory.getObjectByIdNoThrow(id);
        }
        return tender_;
    }

    @Override
    public void setTender(ITender argTender) {
        tender_ = argTender;
        // A null tender also clears the id, so getTender then returns null without attempting a
        // lookup.
        tenderId_ = (argTender == null) ? null : argTender.getTenderId();
    }

    @Override
    public String getTenderStatusCode() {
        return tenderStatusCode_;
    }

    @Override
    public void setTenderStatusCode(String argTenderStatusCode) {
        tenderStatusCode_ = argTenderStatusCode;
    }

    @Override
    public BigDecimal getAmount() {
        return amount_;
    }

    @Override
    public void setAmount(BigDecimal argAmount) {
        amount_ = argAmount;
    }

    public IXstEvent getInputEvent() {
        return inputEvent_;
    }

    @Override
    public void setInputEvent(IXstEvent argInputEvent) {
        inputEvent_ = argInputEvent;
    }
}
