/*
 * Adds the void flag, line type code, begin timestamp and signature to the key fields inherited
 * through LineItemKeyModel, and implements the setters that IRetailTransactionLineItem declares.
 * The interface's key getters for organization, location, business date, workstation, transaction
 * sequence and line sequence are met by the inherited PosTransactionId and
 * RetailTransactionLineItemId getters, whose types match. The class is abstract, so each kind of
 * line supplies a concrete subclass.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.ITenderSignature;

import java.util.Date;

/**
 * What every line record holds besides its key. The signature is kept with the line, not in its
 * table.
 */
public abstract class RetailTransactionLineItemModel extends LineItemKeyModel implements IRetailTransactionLineItem {
    private boolean void_;
    private String lineItemTypeCode_;
    private Date beginDateTimestamp_;
    private ITenderSignature signature_;

    @Override
    public boolean getVoid() {
        return void_;
    }

    @Override
    public void setVoid(boolean argVoid) {
        void_ = argVoid;
    }

    @Override
    public String getLineItemTypeCode() {
        return lineItemTypeCode_;
    }

    @Override
    public void setLineItemTypeCode(String argLineItemTypeCode) {
        lineItemTypeCode_ = argLineItemTypeCode;
    }

    @Override
    public Date getBeginDateTimestamp() {
        return beginDateTimestamp_;
    }

    @Override
    public void setBeginDateTimestamp(Date argBeginDateTimestamp) {
        beginDateTimestamp_ = argBeginDateTimestamp;
    }

    @Override
    public ITenderSignature getSignature() {
        return signature_;
    }

    @Override
    public void setSignature(ITenderSignature argSignature) {
        signature_ = argSignature;
    }
}
