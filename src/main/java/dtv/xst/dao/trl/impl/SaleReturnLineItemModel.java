/*
 * Holds one sale or return line's item, quantity, prices, modifiers and return details as plain
 * fields, and derives no amount itself. The base extended price and the extended amount are set
 * separately, so nothing here keeps the extended amount equal to the base price less the
 * modifiers' amounts; callers that change modifiers must set it again. A return line can point to
 * its original sale by business date and transaction sequence.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sale or return line.
 */
public class SaleReturnLineItemModel implements ISaleReturnLineItem {
    private IItem item_;
    private BigDecimal quantity_;
    private IPosTransaction parentTransaction_;
    private BigDecimal baseExtendedPrice_;
    /**
     * Not declared by ISaleReturnLineItem, so it is reached only through this class.
     */
    private BigDecimal extendedAmount_;
    /**
     * Starts as an empty list, so the getter returns null only if the setter is given null. The
     * setter keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<IRetailPriceModifier> retailPriceModifiers_ = new ArrayList<>();
    private boolean void_;
    private boolean return_;
    private boolean returnedWithGiftReceipt_;
    private Date originalBusinessDate_;
    /**
     * Zero by default as a primitive, so this field alone cannot tell an unset sequence apart from
     * zero.
     */
    private long originalTransactionSequence_;

    @Override
    public IItem getItem() {
        return item_;
    }

    public void setItem(IItem argItem) {
        item_ = argItem;
    }

    @Override
    public BigDecimal getQuantity() {
        return quantity_;
    }

    public void setQuantity(BigDecimal argQuantity) {
        quantity_ = argQuantity;
    }

    @Override
    public IPosTransaction getParentTransaction() {
        return parentTransaction_;
    }

    public void setParentTransaction(IPosTransaction argParentTransaction) {
        parentTransaction_ = argParentTransaction;
    }

    @Override
    public BigDecimal getBaseExtendedPrice() {
        return baseExtendedPrice_;
    }

    public void setBaseExtendedPrice(BigDecimal argBaseExtendedPrice) {
        baseExtendedPrice_ = argBaseExtendedPrice;
    }

    /** The line's amount after all its modifiers. */
    public BigDecimal getExtendedAmount() {
        return extendedAmount_;
    }

    public void setExtendedAmount(BigDecimal argExtendedAmount) {
        extendedAmount_ = argExtendedAmount;
    }

    @Override
    public List<IRetailPriceModifier> getRetailPriceModifiers() {
        // Returns the held list itself rather than a copy, so callers that add to it change this
        // line.
        return retailPriceModifiers_;
    }

    public void setRetailPriceModifiers(List<IRetailPriceModifier> argRetailPriceModifiers) {
        retailPriceModifiers_ = argRetailPriceModifiers;
    }

    @Override
    public boolean getVoid() {
        return void_;
    }

    public void setVoid(boolean argVoid) {
        void_ = argVoid;
    }

    @Override
    public boolean getReturn() {
        return return_;
    }

    public void setReturn(boolean argReturn) {
        return_ = argReturn;
    }

    @Override
    public boolean getReturnedWithGiftReceipt() {
        return returnedWithGiftReceipt_;
    }

    public void setReturnedWithGiftReceipt(boolean argReturnedWithGiftReceipt) {
        returnedWithGiftReceipt_ = argReturnedWithGiftReceipt;
    }

    @Override
    public Date getOriginalBusinessDate() {
        return originalBusinessDate_;
    }

    public void setOriginalBusinessDate(Date argOriginalBusinessDate) {
        originalBusinessDate_ = argOriginalBusinessDate;
    }

    @Override
    public long getOriginalTransactionSequence() {
        return originalTransactionSequence_;
    }

    public void setOriginalTransactionSequence(long argOriginalTransactionSequence) {
        originalTransactionSequence_ = argOriginalTransactionSequence;
    }
}
