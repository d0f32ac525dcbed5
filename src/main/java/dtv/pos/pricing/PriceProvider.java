package dtv.pos.pricing;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.PriceTypes;
import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.IPriceProvider;
import dtv.pricing2.PriceContext;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@link PriceProvider} provides the point of contact for retrieving prices for items. It provides
 * a number of static methods for retrieving the different prices for an item or single price.
 *
 */
public class PriceProvider {

    private static final String IMPL_KEY = "dtv.pricing2.PriceProvider";

    /**
     * The currency scale is read once when the class loads. A later change to the configured
     * currency is not picked up, and a failure here fails class initialisation.
     */
    private static final int CURRENCY_SCALE = ConfigurationMgr.getCurrency().getDefaultFractionDigits();

    private static final Logger LOG = LogManager.getLogger(PriceProvider.class);

    private static IPriceProvider<IHistoricalPrice> INSTANCE;

    public static PriceContext getActualPrice(String argItemId) {
        PriceContext price = getImpl().getActualPrice(argItemId, BigDecimal.ONE);
        // Scaled to at least the currency scale, so 5 becomes 5.00 when the scale is 2. Extra
        // precision is kept. A null price stays null.
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    public static PriceContext getActualPrice(String argItemId, BigDecimal argQty) {
        PriceContext context = getImpl().getActualPrice(argItemId, argQty);
        context.setPrice(setScale(context.getPrice(), CURRENCY_SCALE));
        return context;
    }

    /**
     * Gets item's price given the argument date, quantity and item pricing type.
     *
     * @param argItemId
     *            the unique item id
     * @param argQuantity
     *            the item's quantity
     * @param argEffectiveDate
     *            the selected price date
     * @param argPriceType
     *            the item pricing type
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getActualPrice(String argItemId,
                                              BigDecimal argQuantity,
                                              Date argEffectiveDate,
                                              String argPriceType) {
        // Unlike the other getActualPrice overloads, this result is returned as the provider gives
        // it, with no currency scaling. The date comes before the quantity in the provider call.
        return getImpl().getSpecialPrice(argItemId, argEffectiveDate, argQuantity, argPriceType);
    }

    /**
     * Gets item's actual price given the date for a single item
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getActualPrice(String argItemId, Date argPriceDate) {
        PriceContext price = getImpl().getActualPrice(argItemId, argPriceDate, BigDecimal.ONE);
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * Gets item's actual price given the date and quantity
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @param argQuantity
     *            the item's quantity
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getActualPrice(String argItemId, Date argPriceDate, BigDecimal argQuantity) {
        PriceContext price = getImpl().getActualPrice(argItemId, argPriceDate, argQuantity);
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * Gets all best prices matching the defined pricing types.
     *
     * @param argItemId
     *            the current item (and parent)
     * @param argDate
     *            the effective date of the price
     * @param argLevels
     *            the pricing hierarchy, as provided by {@link #getPricingHierarchy}
     * @param argQuantity
     *            the quantity in question
     * @param argPricingTypes
     *            the pricing type codes we are looking for
     * @return the applicable prices (empty list if hierarchical pricing is not supported)
     */
    @SuppressWarnings("unchecked")
    public static Collection<IItemPrices> getAllBestPricesByType(String argItemId,
                                                                 Date argDate,
                                                                 Collection<? extends IHierarchyElement> argLevels,
                                                                 BigDecimal argQuantity,
                                                                 Collection<String> argPricingTypes) {
        IPriceProvider<IHistoricalPrice> impl = getImpl();
        // A provider without hierarchy support logs an error and yields an empty list. Callers
        // therefore cannot tell "unsupported" from "no matching prices".
        if (!(impl instanceof IHierarchicalPriceProvider)) {
            LOG.error("[" + impl.getClass().getName() + "] does not support hierarchical pricing!");
            return Collections.emptyList();
        } else {
            return ((IHierarchicalPriceProvider<IHistoricalPrice>) impl).getAllBestPricesByType(argItemId,
                                                                                                argDate,
                                                                                                argLevels,
                                                                                                argQuantity,
                                                                                                argPricingTypes);
        }
    }

    /**
     * Gets all possible MRPs for a given item
     *
     * @return the MRPs (empty list if hierarchical pricing is not supported)
     */
    @SuppressWarnings("unchecked")
    public static Collection<IItemPrices> getAllMRPs(String argItemId, BigDecimal argQuantity) {
        // Only the maximum retail price type is requested.
        Collection<String> pricingTypes = new HashSet<>();
        pricingTypes.add(PriceTypes.MAXIMUM_RETAIL_PRICE.name());

        IPriceProvider<IHistoricalPrice> impl = getImpl();
        if (!(impl instanceof IHierarchicalPriceProvider)) {
            LOG.error("[" + impl.getClass().getName() + "] does not support hierarchical pricing!");
            return Collections.emptyList();
        } else {
            // No date and no levels are passed here, so the search is not limited by date or
            // hierarchy level. How the provider treats these nulls is up to the implementation.
            return ((IHierarchicalPriceProvider<IHistoricalPrice>) impl).getAllPricesByPricingType(argItemId,
                                                                                                   null,
                                                                                                   null,
                                                                                                   argQuantity,
                                                                                                   pricingTypes);
        }
    }

    /**
     * Retrieve the lowest price for the given item id
     *
     * @param argItemId
     *            the item id
     * @param argDaysBack
     *            the number of historical days to go back in time
     * @return the lowest price
     */
    public static IHistoricalPrice getLowestPrice(String argItemId, int argDaysBack) {
        return getImpl().getLowestPrice(argItemId, argDaysBack);
    }

    /**
     * Fetches the unique prices (considering the pricing hierarchy) that are effective right now and
     * have been updated more recently.
     *
     * @param argItemId
     *            item id
     * @return the current prices
     */
    @SuppressWarnings("unchecked")
    public static Collection<IItemPrices> getMyBestCurrentPrices(String argItemId) {
        IPriceProvider<IHistoricalPrice> impl = getImpl();
        // Same rule as the other hierarchical lookups: an error is logged and the list is empty
        // when the provider is not hierarchical.
        if (!(impl instanceof IHierarchicalPriceProvider)) {
            LOG.error("[" + impl.getClass().getName() + "] does not support hierarchical pricing!");
            return Collections.emptyList();
        } else {
            return ((IHierarchicalPriceProvider<IHistoricalPrice>) impl).getMyBestCurrentPrices(argItemId);
        }
    }

    /**
     * Retrieve price history for the given item id
     *
     * @param argItemId
     *            the item id
     * @param argDaysBack
     *            the number of historical days to go back in time
     * @return historical prices list
     */
    public static List<? extends IHistoricalPrice> getPriceHistory(String argItemId, int argDaysBack) {
        return getImpl().getPriceHistory(argItemId, argDaysBack);
    }

    /**
     * Retrieve the applicable pricing hierarchy
     *
     * @param argRetailLocationId
     *            the retail location id
     * @return the ordered pricing hierarchy (empty list if hierarchical pricing is not supported)
     */
    @SuppressWarnings("unchecked")
    public static Collection<? extends IHierarchyElement> getPricingHierarchy(int argRetailLocationId) {
        IPriceProvider<IHistoricalPrice> impl = getImpl();
        // An empty hierarchy is returned when the provider does not support hierarchical pricing.
        if (!(impl instanceof IHierarchicalPriceProvider)) {
            LOG.error("[" + impl.getClass().getName() + "] does not support hierarchical pricing!");
            return Collections.emptyList();
        } else {
            IHierarchicalPriceProvider<IHistoricalPrice> provider = (IHierarchicalPriceProvider<IHistoricalPrice>) impl;
            // This location's node is resolved first, and then its whole hierarchy is expanded
            // from top to bottom.
            return provider.getHierarchy(provider.getMyHierarchyNode(argRetailLocationId));
        }
    }

    /**
     * Gets unrounded item's actual price for a single item
     *
     * @param argItemId
     *            the unique item id
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getRawActualPrice(String argItemId) {
        // The raw variants skip currency scaling and return the provider's price untouched.
        return getImpl().getActualPrice(argItemId, BigDecimal.ONE);
    }

    /**
     * Gets unrounded item's actual price given the quantity
     *
     * @param argItemId
     *            the unique item id
     * @param argQty
     *            the item's quantity
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getRawActualPrice(String argItemId, BigDecimal argQty) {
        return getImpl().getActualPrice(argItemId, argQty);
    }

    /**
     * Gets unrounded item's actual price given the date for a single item
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getRawActualPrice(String argItemId, Date argPriceDate) {
        return getImpl().getActualPrice(argItemId, argPriceDate, BigDecimal.ONE);
    }

    /**
     * Gets unrounded item's actual price given the date and quantity
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @param argQty
     *            the item's quantity
     * @return the effective price as defined by {@link PriceContext}
     */
    public static PriceContext getRawActualPrice(String argItemId, Date argPriceDate, BigDecimal argQty) {

        return getImpl().getActualPrice(argItemId, argPriceDate, argQty);
    }

    /**
     * Gets unrounded item's regular price for a single item.
     *
     * @param argItemId
     *            the unique item id
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRawRegularPrice(String argItemId) {
        // A regular price is a special price lookup with the REGULAR_PRICE type.
        return getImpl().getSpecialPrice(argItemId, BigDecimal.ONE, PriceTypes.REGULAR_PRICE.name());
    }

    /**
     * Gets unrounded item's regular price for the given qty.
     *
     * @param argItemId
     *            the unique item id
     * @param argQuantity
     *            the item quantity
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRawRegularPrice(String argItemId, BigDecimal argQuantity) {
        return getImpl().getSpecialPrice(argItemId, argQuantity, PriceTypes.REGULAR_PRICE.name());
    }

    /**
     * Gets unrounded item's regular price for a single item at a given date.
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRawRegularPrice(String argItemId, Date argPriceDate) {

        return getImpl().getSpecialPrice(argItemId, argPriceDate, BigDecimal.ONE, PriceTypes.REGULAR_PRICE.name());
    }

    /**
     * Gets unrounded item's regular price at a given date and qty.
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @param argQty
     *            the item quantity
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRawRegularPrice(String argItemId, Date argPriceDate, BigDecimal argQty) {
        return getImpl().getSpecialPrice(argItemId, argPriceDate, argQty, PriceTypes.REGULAR_PRICE.name());
    }

    /**
     * Gets the regular price for a single item, scaled to at least the currency scale.
     *
     * @param argItemId
     *            the unique item id
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRegularPrice(String argItemId) {
        // Scaled the same way as actual prices: to at least the currency scale, keeping any extra
        // digits.
        PriceContext price = getImpl().getSpecialPrice(argItemId, BigDecimal.ONE, PriceTypes.REGULAR_PRICE.name());
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * Gets item's regular price given the quantity
     *
     * @param argItemId
     *            the unique item id
     * @param argQty
     *            the quantity of this item
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRegularPrice(String argItemId, BigDecimal argQty) {
        PriceContext price = getImpl().getSpecialPrice(argItemId, argQty, PriceTypes.REGULAR_PRICE.name());
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * get regular price with context date.
     *
     * @param argItemId
     *            item Id code.
     * @param argPriceDate
     *            date for price context.
     * @return price context.
     */
    public static PriceContext getRegularPrice(String argItemId, Date argPriceDate) {
        PriceContext price = getImpl().getSpecialPrice(argItemId,
                                                       argPriceDate,
                                                       BigDecimal.ONE,
                                                       PriceTypes.REGULAR_PRICE.name());
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * Gets the item's regular price for the given date and quantity
     *
     * @param argItemId
     *            the unique item id
     * @param argPriceDate
     *            the selected price date
     * @param argQty
     *            the Quantity of this item
     * @return the item's regular price as defined by {@link PriceContext}
     */
    public static PriceContext getRegularPrice(String argItemId, Date argPriceDate, BigDecimal argQty) {

        PriceContext price = getImpl().getSpecialPrice(argItemId, argPriceDate, argQty, PriceTypes.REGULAR_PRICE.name());
        price.setPrice(setScale(price.getPrice(), CURRENCY_SCALE));
        return price;
    }

    /**
     * Set the scale of the given price to be the given minimum scale. If the given price, with
     * trailing zeros stripped, already has a scale greater than the minimum given, that scale is used.
     *
     * @param argPrice
     *            the price to be set.
     * @param argMinimumScale
     *            the minimum scale.
     * @return price whose scale is set to given minimum scale, or null if the price is null.
     */
    public static BigDecimal setScale(BigDecimal argPrice, int argMinimumScale) {
        if (argPrice == null) {
            return null;
        }
        // The trailing zeros are stripped first so that the minimum is compared against the real
        // precision. For example, with a minimum of 2: 12.500 becomes 12.5 and then 12.50, 1.2345
        // stays 1.2345, and 100 (1E+2, scale -2) becomes 100.00.
        BigDecimal p = argPrice.stripTrailingZeros();
        int scale = p.scale();
        if (scale < argMinimumScale) {
            scale = argMinimumScale;
        }
        // The scale only ever grows from the stripped value, so no rounding is needed and setScale
        // cannot throw ArithmeticException.
        return p.setScale(scale);
    }

    /**
     * get the PriceProvider implementation, named by a system property.
     *
     * @return the PriceProvider implementation.
     */
    @SuppressWarnings("unchecked")
    private static synchronized IPriceProvider<IHistoricalPrice> getImpl() {
        // The provider is created lazily on first use and then reused for the life of the JVM. The
        // class named by the property needs a public no-arg constructor.
        if (INSTANCE == null) {
            String className = System.getProperty(IMPL_KEY);
            try {
                INSTANCE = (IPriceProvider<IHistoricalPrice>) Class.forName(className).newInstance();
            } catch (Exception ex) {
                String msg = "An exception occurred instantiating the price provider class [" + className + "]";
                // Any failure is wrapped here, including an unset property, because
                // Class.forName(null) throws NullPointerException. This includes a missing class,
                // a failed constructor and a class that is not an IPriceProvider.
                throw new IllegalArgumentException(msg, ex);
            }
        }
        return INSTANCE;
    }

    /**
     * A private constructor to enforce statics use.
     */
    private PriceProvider() {

    }

}
