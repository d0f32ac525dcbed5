package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * An item record (table ITM_ITEM).
 */
public class ItemModel implements IItem {
    private long organizationId_;
    private String itemId_;
    private String description_;
    private BigDecimal listPrice_;
    private String itemTypeCode_;

    @Override
    public long getOrganizationId() {
        return organizationId_;
    }

    public void setOrganizationId(long argOrganizationId) {
        organizationId_ = argOrganizationId;
    }

    @Override
    public String getItemId() {
        return itemId_;
    }

    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    @Override
    public String getDescription() {
        return description_;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }

    @Override
    public BigDecimal getListPrice() {
        return listPrice_;
    }

    public void setListPrice(BigDecimal argListPrice) {
        listPrice_ = argListPrice;
    }

    @Override
    public String getItemTypeCode() {
        return itemTypeCode_;
    }

    public void setItemTypeCode(String argItemTypeCode) {
        itemTypeCode_ = argItemTypeCode;
    }
}
