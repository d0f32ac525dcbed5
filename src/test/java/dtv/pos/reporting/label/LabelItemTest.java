/*
 * Tests a shelf label built from an item. The label count sets the number of label copies. The UPC
 * comes from cross-references, the original shelf price from the pricing hierarchy and the
 * compare-at price and part number from item options, while list price and description come from
 * the item itself. An item with no such rows shows the fallback values.
 */
package dtv.pos.reporting.label;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.util.DateUtils;
import dtv.xst.dao.itm.impl.ItemModel;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LabelItemTest {

    private static ItemModel item(String argId) {
        ItemModel item = new ItemModel();
        item.setOrganizationId(1);
        item.setItemId(argId);
        item.setDescription("Label item");
        item.setListPrice(new BigDecimal("19.99"));
        return item;
    }

    @Test
    void shelfLabelOfAnItem() {
        // the configured store 101 under region PRC-R1, as in PriceProviderTest
        sql("MERGE INTO PRC_PRICING_HIERARCHY VALUES ('STORE', '101', 'REGION', 'PRC-R1'), ('REGION', 'PRC-R1', NULL, NULL)");
        // A region regular price of 15, effective since the far past, becomes the original shelf
        // price 15.00.
        sql("INSERT INTO ITM_ITEM_PRICES VALUES ('PRC-LBL', 'REGULAR_PRICE', 'REGION', 'PRC-R1', ?, NULL, 1, 15)",
            DateUtils.getFarPastDate());
        sql("INSERT INTO ITM_ITEM_OPTIONS VALUES (1, 'PRC-LBL', 24.5, 'PN-7')");
        // Two cross-references point at the item; PRC-0711 is expected although it is inserted
        // second.
        sql("INSERT INTO ITM_ITEM_CROSS_REFERENCE VALUES ('PRC-0722', 'PRC-LBL'), ('PRC-0711', 'PRC-LBL')");
        LabelItem label = new LabelItem(item("PRC-LBL"));
        label.setLabelCount(3);

        // A count of 3 gives three entries, each the label object itself.
        assertEquals(3, label.getLabelItemModels().length);
        assertSame(label, label.getLabelItemModels()[2]);
        assertEquals("PRC-0711", label.getManufacturersUpc());
        assertEquals(new BigDecimal("15.00"), label.getOriginalShelfPrice());
        assertEquals(new BigDecimal("19.99"), label.getListPrice());
        assertEquals("Label item", label.getDescription());
        assertEquals(0, new BigDecimal("24.5").compareTo(label.getCompareAtPrice()));
        assertEquals("PN-7", label.getPartNumber());

        LabelItem bare = new LabelItem(item("PRC-BARE"));
        // Without rows, the UPC is an empty string while part number and shelf price are null.
        assertEquals("", bare.getManufacturersUpc());
        assertNull(bare.getPartNumber());
        assertNull(bare.getOriginalShelfPrice());
    }
}
