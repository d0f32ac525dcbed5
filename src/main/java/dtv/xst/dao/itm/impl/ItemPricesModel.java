/*
 * Plain holder of one price row: the item, the price type, the hierarchy level code and value it
 * applies to, the dates bounding it, the minimum quantity and the price. It does no date or
 * quantity matching itself, and each getter returns exactly what its setter stored.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IItemPrices;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A price row (table ITM_ITEM_PRICES).
 */
public class ItemPricesModel implements IItemPrices {
    private String itemId_;
    private String priceType_;
    private String levelCode_;
    private String levelValue_;
    private Date effectiveDate_;
    /**
     * Null is stored as is; the interface reads a null expiration as an open-ended row.
     */
    private Date expirationDate_;
    /**
     * Per the interface, the row covers quantities from this value up, so a minimum of 3 covers a
     * purchase of 3 or 5 but not 2.
     */
    private BigDecimal minQuantity_;
    private BigDecimal price_;

    @Override
    public String getItemId() {
        return itemId_;
    }

    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    @Override
    public String getPriceType() {
        return priceType_;
    }

    public void setPriceType(String argPriceType) {
        priceType_ = argPriceType;
    }

    @Override
    public String getLevelCode() {
        return levelCode_;
    }

    public void setLevelCode(String argLevelCode) {
        levelCode_ = argLevelCode;
    }

    @Override
    public String getLevelValue() {
        return levelValue_;
    }

    public void setLevelValue(String argLevelValue) {
        levelValue_ = argLevelValue;
    }

    @Override
    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    public void setEffectiveDate(Date argEffectiveDate) {
        effectiveDate_ = argEffectiveDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    public void setExpirationDate(Date argExpirationDate) {
        expirationDate_ = argExpirationDate;
    }

    @Override
    public BigDecimal getMinQuantity() {
        return minQuantity_;
    }

    public void setMinQuantity(BigDecimal argMinQuantity) {
        minQuantity_ = argMinQuantity;
    }

    @Override
    public BigDecimal getPrice() {
        return price_;
    }

    public void setPrice(BigDecimal argPrice) {
        price_ = argPrice;
    }
}
