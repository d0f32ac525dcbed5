package dtv.pos.kits;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.dao.itm.impl.ItemModel;
import dtv.xst.dao.itm.impl.KitComponentModel;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KitUtilsTest {
    private static final Date JUNE_1 = new GregorianCalendar(2026, 5, 1).getTime();

    record Line(IItem getItem, BigDecimal getQuantity) implements ISaleReturnLineItem {
        public boolean getVoid() { return false; }
        public boolean getReturn() { return false; }
        public boolean getReturnedWithGiftReceipt() { return false; }
        public Date getOriginalBusinessDate() { return null; }
        public long getOriginalTransactionSequence() { return 0; }
    }

    static class Modifier implements IKitComponentModifier {
        IKitComponent component_;
        int quantity_ = -1;

        @Override
        public IKitComponent getKitComponent() {
            return component_;
        }

        @Override
        public void setQuantity(int argQuantity) {
            quantity_ = argQuantity;
        }
    }

    @BeforeAll
    static void rows() {
        sql("INSERT INTO ITM_ITEM VALUES (1, 'KIT-1', 'Gift set', 30, 'KIT'), (1, 'SOAP', 'Soap', 5, 'STANDARD'),"
            + " (1, 'TOWEL', 'Towel', 10, 'STANDARD'), (1, 'OLD', 'Old part', 1, 'STANDARD')");
        sql("INSERT INTO ITM_KIT_COMPONENT VALUES (1, 'KIT-1', 'SOAP', ?, ?, 2), (1, 'KIT-1', 'TOWEL', ?, ?, 1),"
            + " (1, 'KIT-1', 'OLD', ?, ?, 1), (1, 'KIT-2', 'SOAP', ?, ?, 3), (2, 'KIT-9', 'SOAP', ?, ?, 1)",
            DateUtils.getFarPastDate(), DateUtils.getFarFutureDate(), new GregorianCalendar(2026, 0, 1).getTime(),
            new GregorianCalendar(2026, 11, 31).getTime(), DateUtils.getFarPastDate(),
            new GregorianCalendar(2026, 4, 31).getTime(), DateUtils.getFarPastDate(), DateUtils.getFarFutureDate(),
            DateUtils.getFarPastDate(), DateUtils.getFarFutureDate());
    }

    private static ItemModel item(String argId, String argType) {
        ItemModel item = new ItemModel();
        item.setOrganizationId(1);
        item.setItemId(argId);
        item.setItemTypeCode(argType);
        return item;
    }

    @Test
    void componentsOnTheBusinessDate() {
        List<KitComponentDetailResult> details = KitUtils.getComponentItemDetails(item("KIT-1", "KIT"), () -> JUNE_1);
        assertEquals(List.of("SOAP", "TOWEL"), details.stream().map(KitComponentDetailResult::getComponentItemId).toList());
        assertEquals("Soap", details.get(0).getComponentItemDesc());
        assertEquals(2, details.get(0).getQuantity());

        List<IKitComponent> components = KitUtils.getComponentItems(item("KIT-1", "KIT"), () -> JUNE_1);
        assertEquals(List.of("SOAP", "TOWEL"),
            components.stream().map(c -> ((KitComponentModel) c).getComponentItemId()).toList());
        // before TOWEL's begin date, OLD still holds
        assertEquals(List.of("OLD", "SOAP"), KitUtils.getComponentItemDetails(item("KIT-1", "KIT"),
            () -> new GregorianCalendar(2025, 11, 1).getTime()).stream().map(KitComponentDetailResult::getComponentItemId).toList());
        assertTrue(KitUtils.getComponentItemDetails(item("SOAP", "STANDARD"), () -> JUNE_1).isEmpty());
        assertTrue(KitUtils.getComponentItems(item("SOAP", "STANDARD"), () -> JUNE_1).isEmpty());
    }

    @Test
    void kitsHoldingAComponentInTheConfiguredOrganization() {
        assertEquals(List.of("KIT-1", "KIT-2"), KitUtils.getKitsPerComponent("SOAP"));
        assertTrue(KitUtils.getKitsPerComponent("NOTHING").isEmpty());
    }

    @Test
    void kitRules() {
        ItemModel kit = item("KIT-1", "kit");
        Line kitLine = new Line(kit, new BigDecimal("2.7"));
        ICustomerItemAccountDetail detail = () -> kitLine;
        assertTrue(KitUtils.isKit(kit));
        assertTrue(KitUtils.isKit(kitLine));
        assertTrue(KitUtils.isKit(detail));
        assertTrue(KitUtils.isKit((Object) detail));
        assertFalse(KitUtils.isKit(item("SOAP", "STANDARD")));
        assertFalse(KitUtils.isKit((Object) "KIT"));

        assertEquals(2, KitUtils.getQtyAvailableForReturn(kitLine, 0));
        assertEquals(0, KitUtils.getQtyAvailableForReturn(kitLine, 3));
        assertEquals(0, KitUtils.getQtyAvailableForReturn(null, 0));

        KitComponentModel component = new KitComponentModel();
        component.setQuantityPerKit(2);
        Modifier withComponent = new Modifier();
        withComponent.component_ = component;
        Modifier without = new Modifier();
        KitUtils.updateKitComponentModifierQuantities(new ArrayList<>(List.of(withComponent, without)), 3);
        assertEquals(6, withComponent.quantity_);
        assertEquals(-1, without.quantity_);
    }
}
