package dtv.xst.dao.trl.impl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale or return line.
 */
public class SaleReturnLineItemModel implements ISaleReturnLineItem {
    private IItem item_;
    private BigDecimal quantity_;
    private IPosTransaction parentTransaction_;
    private BigDecimal baseExtendedPrice_;
    private BigDecimal extendedAmount_;
    private List<IRetailPriceModifier> retailPriceModifiers_ = new ArrayList<>();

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
        return retailPriceModifiers_;
    }

    public void setRetailPriceModifiers(List<IRetailPriceModifier> argRetailPriceModifiers) {
        retailPriceModifiers_ = argRetailPriceModifiers;
    }
}
