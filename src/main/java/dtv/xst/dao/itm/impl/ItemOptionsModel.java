/*
 * Plain holder of an item's compare-at price and part number; ItemModel also creates an empty one,
 * with both values null, when an item has no options row.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IItemOptions;

import java.math.BigDecimal;

/**
 * An item's options (table ITM_ITEM_OPTIONS).
 */
public class ItemOptionsModel implements IItemOptions {
    private BigDecimal compareAtPrice_;
    private String partNumber_;

    @Override
    public BigDecimal getCompareAtPrice() {
        return compareAtPrice_;
    }

    public void setCompareAtPrice(BigDecimal argCompareAtPrice) {
        compareAtPrice_ = argCompareAtPrice;
    }

    @Override
    public String getPartNumber() {
        return partNumber_;
    }

    public void setPartNumber(String argPartNumber) {
        partNumber_ = argPartNumber;
    }
}
