package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pricing2.PriceContext;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;
import dtv.xst.daocommon.IHierarchyItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * The library's price provider (the default of the setting {@code dtv.pricing2.PriceProvider}), on
 * the price rows of ITM_ITEM_PRICES and the pricing hierarchy of PRC_PRICING_HIERARCHY.
 * <ul>
 * <li>A row is effective on a date from its effective date until before its expiration date (none:
 * open), and applies to quantities from its minimum quantity up.</li>
 * <li>"The store's hierarchy" is the node of level STORE whose value is the setting
 * {@code dtv.retailLocationId}, with its parents, top first; a store without a node has no levels
 * and so no prices.</li>
 * <li>A type's best price for an item, date, quantity and levels is, of the rows of that type
 * effective on the date, applying to the quantity and at one of the levels: the one at the most
 * specific level (the last of the levels), then with the largest minimum quantity, then the latest
 * effective date.</li>
 * <li>The actual price is the best price, at the store's hierarchy, of the first type in the order of
 * {@link ConfiguredPriceCodeProvider} that has one; a special price is the best price of the named
 * type. With none, the context's price is null.</li>
 * <li>The price history of N days is the rows that were the actual price for one unit at some moment
 * from N days ago to now, each once, oldest first; the lowest price is the lowest of them (null when
 * there is none).</li>
 * <li>The best current prices are the rows effective now at the store's hierarchy, one per type and
 * minimum quantity, chosen in the same order as a best price.</li>
 * </ul>
 */
public class DatabasePriceProvider implements IHierarchicalPriceProvider<SimplePriceHistoryElement> {
    private static final IQueryKey<IItemPrices> ITEM_PRICES = new QueryKey<>("ITEM_PRICES", IItemPrices.class);
    private static final IQueryKey<PricingHierarchyNode> PRICING_HIERARCHY =
        new QueryKey<>("PRICING_HIERARCHY", PricingHierarchyNode.class);
    private static final String STORE_LEVEL = "STORE";

    private final IPriceCodeProvider priceCodes_ = new ConfiguredPriceCodeProvider();

    @Override
    public PriceContext getActualPrice(String argItemId, BigDecimal argQuantity) {
        return getActualPrice(argItemId, DateUtils.getNewDate(), argQuantity);
    }

    @Override
    public PriceContext getActualPrice(String argItemId, Date argDate, BigDecimal argQuantity) {
        return first(getAllBestPricesByType(argItemId, argDate, myLevels(), argQuantity,
            priceCodes_.getApplicablePriceCodes()));
    }

    @Override
    public PriceContext getSpecialPrice(String argItemId, BigDecimal argQuantity, String argPriceType) {
        return getSpecialPrice(argItemId, DateUtils.getNewDate(), argQuantity, argPriceType);
    }

    @Override
    public PriceContext getSpecialPrice(String argItemId, Date argDate, BigDecimal argQuantity, String argPriceType) {
        return first(getAllBestPricesByType(argItemId, argDate, myLevels(), argQuantity, List.of(argPriceType)));
    }

    @Override
    public SimplePriceHistoryElement getLowestPrice(String argItemId, int argDaysBack) {
        return getPriceHistory(argItemId, argDaysBack).stream()
            .min(Comparator.comparing(SimplePriceHistoryElement::getPrice)).orElse(null);
    }

    /** The actual price changes only where a row starts or ends, so it is chosen at those moments. */
    @Override
    public List<SimplePriceHistoryElement> getPriceHistory(String argItemId, int argDaysBack) {
        Date now = DateUtils.getNewDate();
        Date start = DateUtils.dateAdd(CalendarField.DAY, -argDaysBack, now);
        List<? extends IHierarchyElement> levels = myLevels();
        List<String> types = priceCodes_.getApplicablePriceCodes();
        List<IItemPrices> rows = rows(argItemId, null, BigDecimal.ONE);
        TreeSet<Date> moments = new TreeSet<>(List.of(start));
        for (IItemPrices row : rows) {
            moments.add(row.getEffectiveDate());
            if (row.getExpirationDate() != null) {
                moments.add(row.getExpirationDate());
            }
        }
        List<IItemPrices> actual = new ArrayList<>();
        for (Date moment : moments.tailSet(start)) {
            if (!moment.after(now)) {
                List<IItemPrices> effective = rows.stream().filter(row -> !row.getEffectiveDate().after(moment)
                    && (row.getExpirationDate() == null || row.getExpirationDate().after(moment))).toList();
                best(effective, levels, types).stream().findFirst().ifPresent(actual::add);
            }
        }
        List<SimplePriceHistoryElement> history = new ArrayList<>();
        for (IItemPrices row : rows) {
            if (actual.contains(row)) {
                SimplePriceHistoryElement element =
                    new SimplePriceHistoryElement(argItemId, row.getEffectiveDate(), row.getExpirationDate());
                element.setPrice(row.getPrice());
                history.add(element);
            }
        }
        return history;
    }

    @Override
    public Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
        Collection<? extends IHierarchyElement> argLevels, BigDecimal argQuantity, Collection<String> argPricingTypes) {
        return getAllBestPricesByType(argItemId, argDate, argLevels, argQuantity, argPricingTypes, List.of());
    }

    /** One best price per type that has one, in the order of the types. */
    @Override
    public Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
        Collection<? extends IHierarchyElement> argLevels, BigDecimal argQuantity, Collection<String> argPricingTypes,
        List<IItemPrices> argExcludedPrices) {
        List<? extends IHierarchyElement> levels = argLevels == null ? null : new ArrayList<>(argLevels);
        List<IItemPrices> rows = rows(argItemId, argDate, argQuantity);
        rows.removeIf(row -> argExcludedPrices.stream().anyMatch(excluded -> sameRow(excluded, row)));
        return best(rows, levels, argPricingTypes);
    }

    /** Of the rows, one best price per type that has one, in the order of the types. */
    private static List<IItemPrices> best(List<IItemPrices> argRows, List<? extends IHierarchyElement> argLevels,
        Collection<String> argPricingTypes) {
        List<IItemPrices> best = new ArrayList<>();
        for (String type : argPricingTypes) {
            argRows.stream().filter(row -> type.equals(row.getPriceType()) && rank(argLevels, row) >= 0)
                .max(order(argLevels)).ifPresent(best::add);
        }
        return best;
    }

    /** A null date, levels or quantity does not limit the rows. */
    @Override
    public Collection<IItemPrices> getAllPricesByPricingType(String argItemId, Date argDate,
        Collection<? extends IHierarchyElement> argLevels, BigDecimal argQuantity, Collection<String> argPricingTypes) {
        List<? extends IHierarchyElement> levels = argLevels == null ? null : new ArrayList<>(argLevels);
        List<IItemPrices> rows = rows(argItemId, argDate, argQuantity);
        rows.removeIf(row -> !argPricingTypes.contains(row.getPriceType()) || rank(levels, row) < 0);
        return rows;
    }

    @Override
    public List<? extends IHierarchyElement> getHierarchy(IHierarchyItem argHierarchyItem) {
        LinkedList<IHierarchyElement> levels = new LinkedList<>();
        for (IHierarchyItem node = argHierarchyItem; node != null; node = node.getParent()) {
            levels.addFirst(node);
        }
        return levels;
    }

    @Override
    public Collection<IItemPrices> getMyBestCurrentPrices(String argItemId) {
        List<? extends IHierarchyElement> levels = myLevels();
        Comparator<IItemPrices> order = order(levels);
        Map<List<Object>, IItemPrices> best = new LinkedHashMap<>();
        for (IItemPrices row : rows(argItemId, DateUtils.getNewDate(), null)) {
            if (rank(levels, row) >= 0) {
                best.merge(List.of(row.getPriceType(), row.getMinQuantity()), row,
                    (a, b) -> order.compare(a, b) >= 0 ? a : b);
            }
        }
        return new ArrayList<>(best.values());
    }

    /** The location's STORE node linked to its parents, or null when it has none. */
    @Override
    public IHierarchyItem getMyHierarchyNode(int argRetailLocationId) {
        List<PricingHierarchyNode> chain = DataFactory.getObjectByQueryNoThrow(PRICING_HIERARCHY,
            Map.of("argLevelCode", STORE_LEVEL, "argLevelValue", String.valueOf(argRetailLocationId)));
        for (int i = 0; i + 1 < chain.size(); i++) {
            chain.get(i).setParent(chain.get(i + 1));
        }
        return chain.isEmpty() ? null : chain.get(0);
    }

    private List<? extends IHierarchyElement> myLevels() {
        int store = Integer.parseInt(ConfigurationMgr.getString("dtv.retailLocationId").trim());
        return getHierarchy(getMyHierarchyNode(store));
    }

    private static List<IItemPrices> rows(String argItemId, Date argDate, BigDecimal argQuantity) {
        Map<String, Object> params = new HashMap<>();
        params.put("argItemId", argItemId);
        params.put("argDate", argDate);
        params.put("argQuantity", argQuantity);
        return DataFactory.getObjectByQueryNoThrow(ITEM_PRICES, params);
    }

    /** The index of the row's level in the levels (top first), -1 when not there; 0 when levels is null. */
    private static int rank(List<? extends IHierarchyElement> argLevels, IItemPrices argRow) {
        if (argLevels == null) {
            return 0;
        }
        for (int i = argLevels.size() - 1; i >= 0; i--) {
            IHierarchyElement level = argLevels.get(i);
            if (level.getLevelCode().equals(argRow.getLevelCode())
                && level.getLevelValue().equals(argRow.getLevelValue())) {
                return i;
            }
        }
        return -1;
    }

    private static Comparator<IItemPrices> order(List<? extends IHierarchyElement> argLevels) {
        return Comparator.<IItemPrices> comparingInt(row -> rank(argLevels, row))
            .thenComparing(IItemPrices::getMinQuantity)
            .thenComparing(IItemPrices::getEffectiveDate);
    }

    private static boolean sameRow(IItemPrices argA, IItemPrices argB) {
        return Objects.equals(argA.getItemId(), argB.getItemId())
            && Objects.equals(argA.getPriceType(), argB.getPriceType())
            && Objects.equals(argA.getLevelCode(), argB.getLevelCode())
            && Objects.equals(argA.getLevelValue(), argB.getLevelValue())
            && Objects.equals(argA.getEffectiveDate(), argB.getEffectiveDate())
            && argA.getMinQuantity().compareTo(argB.getMinQuantity()) == 0;
    }

    private static PriceContext first(Collection<IItemPrices> argPrices) {
        return new PriceContext(argPrices.isEmpty() ? null : argPrices.iterator().next().getPrice());
    }
}
