/*
 * Tests the static price lookups over a store under one region. They cover actual prices, where a
 * current promotion beats the regular price, and regular prices, where a store row beats the
 * region row. They also cover quantity breaks, effective date windows, named price types, the
 * hierarchy listing, price lists and history. All dates are offsets from NOW, so the same rows
 * fall in or out of effect whenever the tests run. The last test swaps the provider instance
 * through reflection and restores it afterwards.
 */
package dtv.pos.pricing;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.IPriceProvider;
import dtv.pricing2.PriceContext;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Store 101 (the configured store) lies under region PRC-R1; PRC-1 and PRC-2 have price rows. */
class PriceProviderTest {
    /**
     * NOW is taken once, so every day() offset shares one base and day(-5) can be compared for
     * equality with a history start.
     */
    private static final Date NOW = new Date();

    private static Date day(int argDays) {
        return DateUtils.dateAdd(CalendarField.DAY, argDays, NOW);
    }

    @BeforeAll
    static void rows() {
        // Columns read as level code, level value, parent level code and parent value. MERGE lets
        // these rows coexist with the identical ones LabelItemTest writes.
        sql("MERGE INTO PRC_PRICING_HIERARCHY VALUES ('STORE', '101', 'REGION', 'PRC-R1'),"
            + " ('STORE', '102', 'REGION', 'PRC-R1'), ('REGION', 'PRC-R1', NULL, NULL)");
        // Parameters are item, price type, level code, level value, begin, end, minimum quantity
        // and price, as the expectations read them.
        String row = "INSERT INTO ITM_ITEM_PRICES VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        sql(row, "PRC-1", "REGULAR_PRICE", "REGION", "PRC-R1", day(-100), null, 1, 10);
        sql(row, "PRC-1", "REGULAR_PRICE", "STORE", "101", day(-100), day(-20), 1, 5); // expired
        sql(row, "PRC-1", "REGULAR_PRICE", "STORE", "101", day(-20), null, 1, 9);
        sql(row, "PRC-1", "REGULAR_PRICE", "STORE", "101", day(-20), null, 10, 8.5); // quantity break
        sql(row, "PRC-1", "PROMO_PRICE", "REGION", "PRC-R1", day(-5), day(5), 1, 6);
        sql(row, "PRC-1", "MAXIMUM_RETAIL_PRICE", "REGION", "PRC-R1", day(-100), null, 1, 12);
        sql(row, "PRC-1", "REGULAR_PRICE", "STORE", "102", day(-100), null, 1, 1); // another store
        sql(row, "PRC-2", "REGULAR_PRICE", "REGION", "PRC-R1", day(-100), null, 1, 4.5);
    }

    private static List<String> prices(Collection<IItemPrices> argPrices) {
        return argPrices.stream().map(p -> p.getPriceType() + " " + p.getPrice().stripTrailingZeros().toPlainString()).toList();
    }

    @Test
    void actualPriceTakesTheFirstPriceTypeThatHasOne() {
        // The running promotion gives 6.00 for PRC-1, and PRC-2 only has its region regular price.
        // Rounded results carry two decimals, while the raw form keeps six.
        assertEquals(new BigDecimal("6.00"), PriceProvider.getActualPrice("PRC-1").getPrice());
        assertEquals(new BigDecimal("4.50"), PriceProvider.getActualPrice("PRC-2", BigDecimal.TEN).getPrice());
        assertEquals(new BigDecimal("4.500000"), PriceProvider.getRawActualPrice("PRC-2").getPrice());
        // the promotion has ended ten days from now: the store's regular price, with its quantity break
        assertEquals(new BigDecimal("9.00"), PriceProvider.getActualPrice("PRC-1", day(10)).getPrice());
        // With 12 units the store's quantity break from 10 units applies, giving 8.50 instead of
        // 9.00.
        assertEquals(new BigDecimal("8.50"), PriceProvider.getActualPrice("PRC-1", day(10), new BigDecimal("12")).getPrice());
        assertEquals(0, new BigDecimal("8.5").compareTo(PriceProvider.getRawActualPrice("PRC-1", day(10), BigDecimal.TEN).getPrice()));
        // An item without rows still returns a context, whose price is null.
        assertNull(PriceProvider.getActualPrice("PRC-NONE").getPrice());
    }

    @Test
    void regularPriceIgnoresExpiredRowsAndPrefersTheStore() {
        // The store's 9 beats the region's 10, and a quantity of 10 meets the break at 8.50.
        assertEquals(new BigDecimal("9.00"), PriceProvider.getRegularPrice("PRC-1").getPrice());
        assertEquals(new BigDecimal("8.50"), PriceProvider.getRegularPrice("PRC-1", BigDecimal.TEN).getPrice());
        // fifty days ago the expired store row was effective; before any row, there is none
        assertEquals(new BigDecimal("5.00"), PriceProvider.getRegularPrice("PRC-1", day(-50)).getPrice());
        // At that date only the expired store row of 5 is effective, so a quantity of 10 finds no
        // break and still gets 5.
        assertEquals(new BigDecimal("5.000000"), PriceProvider.getRawRegularPrice("PRC-1", day(-50), BigDecimal.TEN).getPrice());
        // Two hundred days back precedes every row, so the price is null.
        assertNull(PriceProvider.getRegularPrice("PRC-1", day(-200)).getPrice());
    }

    @Test
    void specialPriceOfANamedType() {
        // A named type returns that type's price, here the maximum retail price of 12, in
        // six-decimal form.
        PriceContext mrp = PriceProvider.getActualPrice("PRC-1", BigDecimal.ONE, NOW, "MAXIMUM_RETAIL_PRICE");
        assertEquals(new BigDecimal("12.000000"), mrp.getPrice());
        // PRC-2 has no promotion row, so the named lookup gives a null price.
        assertNull(PriceProvider.getActualPrice("PRC-2", BigDecimal.ONE, NOW, "PROMO_PRICE").getPrice());
    }

    @Test
    void hierarchyAndItsPrices() {
        // Levels come region first, then store; an unknown store gives an empty collection.
        Collection<? extends IHierarchyElement> levels = PriceProvider.getPricingHierarchy(101);
        assertEquals(List.of("REGION PRC-R1", "STORE 101"),
            levels.stream().map(l -> l.getLevelCode() + " " + l.getLevelValue()).toList());
        assertTrue(PriceProvider.getPricingHierarchy(999).isEmpty());

        // Results follow the order of the type list, and a type without rows is omitted. Quantity
        // 10 makes the regular price the 8.5 break.
        assertEquals(List.of("PROMO_PRICE 6", "REGULAR_PRICE 8.5"), prices(PriceProvider.getAllBestPricesByType("PRC-1",
            NOW, levels, BigDecimal.TEN, List.of("PROMO_PRICE", "REGULAR_PRICE", "OTHER"))));
        assertEquals(List.of("MAXIMUM_RETAIL_PRICE 12"), prices(PriceProvider.getAllMRPs("PRC-1", BigDecimal.ONE)));
        // Both current store regular rows appear, 9 and 8.5. The region's 10, the other store's 1
        // and the expired 5 do not.
        assertEquals(List.of("MAXIMUM_RETAIL_PRICE 12", "REGULAR_PRICE 9", "REGULAR_PRICE 8.5", "PROMO_PRICE 6"),
            prices(PriceProvider.getMyBestCurrentPrices("PRC-1")));
    }

    @Test
    void historyOfTheLastDays() {
        // Over thirty days the expired store row of 5 still falls in the window, followed by the
        // store's 9 and the promotion's 6.
        List<? extends IHistoricalPrice> history = PriceProvider.getPriceHistory("PRC-1", 30);
        // only the actual prices for one unit: not the overridden region row nor the quantity break
        assertEquals(List.of("5", "9", "6"),
            history.stream().map(h -> h.getPrice().stripTrailingZeros().toPlainString()).toList());
        assertEquals(day(-5), history.get(2).getEffectiveRange().getStart());
        // Ten days back the expired row has ended, leaving 9 and 6; so the lowest is 5 over thirty
        // days and 6 over ten.
        assertEquals(2, PriceProvider.getPriceHistory("PRC-1", 10).size());
        assertEquals(0, new BigDecimal("5").compareTo(PriceProvider.getLowestPrice("PRC-1", 30).getPrice()));
        assertEquals(0, new BigDecimal("6").compareTo(PriceProvider.getLowestPrice("PRC-1", 10).getPrice()));
        // With no price rows the lowest price is null itself, not a context holding null.
        assertNull(PriceProvider.getLowestPrice("PRC-NONE", 30));
    }

    /** A provider that knows no hierarchy. */
    static class FlatProvider implements IPriceProvider<IHistoricalPrice> {
        /**
         * Every method returns null or an empty list, and the class carries no hierarchy, which
         * the last test uses to check the fallbacks.
         */
        public PriceContext getActualPrice(String argItemId, BigDecimal argQuantity) { return null; }
        public PriceContext getActualPrice(String argItemId, Date argDate, BigDecimal argQuantity) { return null; }
        public PriceContext getSpecialPrice(String argItemId, BigDecimal argQuantity, String argType) { return null; }
        public PriceContext getSpecialPrice(String argItemId, Date argDate, BigDecimal argQty, String argType) { return null; }
        public IHistoricalPrice getLowestPrice(String argItemId, int argDaysBack) { return null; }
        public List<IHistoricalPrice> getPriceHistory(String argItemId, int argDaysBack) { return List.of(); }
    }

    @Test
    void providerWithoutHierarchyGivesEmptyLists() throws Exception {
        // The static INSTANCE field is replaced through reflection. The finally block puts the
        // saved provider back, so later tests see it even if an assertion fails.
        Field instance = PriceProvider.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object saved = instance.get(null);
        instance.set(null, new FlatProvider());
        try {
            assertTrue(PriceProvider.getPricingHierarchy(101).isEmpty());
            assertTrue(PriceProvider.getAllBestPricesByType("PRC-1", NOW, List.of(), BigDecimal.ONE, List.of("REGULAR_PRICE")).isEmpty());
            assertTrue(PriceProvider.getAllMRPs("PRC-1", BigDecimal.ONE).isEmpty());
            assertTrue(PriceProvider.getMyBestCurrentPrices("PRC-1").isEmpty());
        } finally {
            instance.set(null, saved);
        }
    }
}
