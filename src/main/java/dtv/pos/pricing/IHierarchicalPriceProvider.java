package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.IPriceProvider;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;
import dtv.xst.daocommon.IHierarchyItem;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A price provider that supports a pricing hierarchy.
 *
 * @param <H> the historical price type
 */
public interface IHierarchicalPriceProvider<H extends IHistoricalPrice> extends IPriceProvider<H> {

    /**
     * Gets the best prices of the given pricing types.
     *
     * @param argItemId
     *            the id of the item to look up
     * @param argDate
     *            the date the price is applicable to<br>
     * <b>Pre-condition: </b>argDate is not null
     * @param argLevels
     *            the elements in the pricing hierarchy to look for the price at
     * @param argQuantity
     *            the desired item quantity<br>
     *            <b>Pre-condition:</b> argQuantity is not null
     * @param argPricingTypes
     *            a list of pricing types to look for, in priority order
     * @return a list of matching prices
     */
    Collection<IItemPrices> getAllBestPricesByType(String argItemId,
                                                   Date argDate,
                                                   Collection<? extends IHierarchyElement> argLevels,
                                                   BigDecimal argQuantity,
                                                   Collection<String> argPricingTypes);

    /**
     * Gets the best prices of the given pricing types, leaving out the given prices.
     *
     * @param argItemId
     *            the id of the item to look up
     * @param argDate
     *            the date the price is applicable to
     * @param argLevels
     *            the elements in the pricing hierarchy to look for the price at
     * @param argQuantity
     *            the desired item quantity
     * @param argPricingTypes
     *            a list of pricing types to look for, in priority order
     * @param argExcludedPrices
     *            the prices to leave out
     * @return a list of matching prices
     */
    Collection<IItemPrices> getAllBestPricesByType(String argItemId,
                                                   Date argDate,
                                                   Collection<? extends IHierarchyElement> argLevels,
                                                   BigDecimal argQuantity,
                                                   Collection<String> argPricingTypes,
                                                   List<IItemPrices> argExcludedPrices);

    /**
     * Gets all prices of all matching pricing types.
     *
     * @param argItemId
     *            item id
     * @param argDate
     *            the date queried about
     * @param argLevels
     *            the hierarchy levels to search through
     * @param argQuantity
     *            the quantity
     * @param argPricingTypes
     *            the types of prices we're looking for
     * @return an collection of all prices that match the pricing types across all hierarchy levels
     */
    Collection<IItemPrices> getAllPricesByPricingType(String argItemId,
                                                      Date argDate,
                                                      Collection<? extends IHierarchyElement> argLevels,
                                                      BigDecimal argQuantity,
                                                      Collection<String> argPricingTypes);

    /**
     * Given a {@link IHierarchyItem} object, returns its entire hierarchy from top to bottom.
     *
     * @param argHierarchyItem
     *            the {@link IHierarchyItem} object
     * @return a collection detailing the hierarchy
     */
    List<? extends IHierarchyElement> getHierarchy(IHierarchyItem argHierarchyItem);

    /**
     * Fetches the unique prices (considering the pricing hierarchy) that are effective right now and
     * have been updated more recently.
     * 
     * @param argItemId
     *            item id
     * @return a collection of all applicable {@link IItemPrices} objects
     */
    Collection<IItemPrices> getMyBestCurrentPrices(String argItemId);

    /**
     * Gets this node (location and above) of the pricing hierarchy.
     * 
     * @param argRetailLocationId
     *            the local retail location id
     * @return a pricing hierarchy {@link IHierarchyItem} object
     * 
     */
    IHierarchyItem getMyHierarchyNode(int argRetailLocationId);

}
