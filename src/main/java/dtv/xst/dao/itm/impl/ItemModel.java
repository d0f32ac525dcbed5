/*
 * Holds an item's catalogue columns and looks up its options row by organization and item id
 * through a named query. The options are not cached: each getOptions call queries again, and when
 * no row exists a new empty ItemOptionsModel is returned instead of null.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemOptions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * An item record (table ITM_ITEM).
 */
public class ItemModel implements IItem {
    /**
     * A named query that takes argOrganizationId and argItemId, the same names that getOptions
     * puts in its parameter map.
     */
    private static final IQueryKey<IItemOptions> ITEM_OPTIONS = new QueryKey<>("ITEM_OPTIONS", IItemOptions.class);

    /**
     * A primitive and part of the options lookup key; it is 0 when never set.
     */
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

    /** Its row of ITM_ITEM_OPTIONS, read on each call; an empty one when there is none. */
    @Override
    public IItemOptions getOptions() {
        List<IItemOptions> rows = DataFactory.getObjectByQueryNoThrow(ITEM_OPTIONS,
            Map.of("argOrganizationId", organizationId_, "argItemId", itemId_));
        // When several rows come back only the first is used; the empty fallback has a null
        // compare-at price and a null part number.
        return rows.isEmpty() ? new ItemOptionsModel() : rows.get(0);
    }
}
