package dtv.pos.kits;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.type.ItemType;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilities related to kit items.
 *
 */
@SuppressWarnings("deprecation")
public class KitUtils {

    /**
     * Each key pairs a named query with the type its rows are mapped to.
     */
    private static final IQueryKey<IKitComponent> KIT_COMPONENT_ITEMS =
        new QueryKey<>("KIT_COMPONENT_ITEMS", IKitComponent.class);
    private static final IQueryKey<KitComponentDetailResult> KIT_COMPONENT_DETAILS =
        new QueryKey<>("KIT_COMPONENT_DETAILS", KitComponentDetailResult.class);
    private static final IQueryKey<DefaultQueryResult> KITS_PER_COMPONENT =
            new QueryKey<>("KITS_PER_COMPONENT", DefaultQueryResult.class);

    /**
     * Returns the item details for a kit.
     *
     * @param argKit
     *            The kit.
     * @param argDateProvider
     *            The date provider.
     * @return The child item details for the kit.
     */
    public static List<KitComponentDetailResult> getComponentItemDetails(IItem argKit,
        IDateProvider argDateProvider) {
        // A query with no match throws ObjectNotFoundException. The caller gets an empty list
        // instead, so a kit with no components is not an error here.
        try {
            return DataFactory.getObjectByQuery(KIT_COMPONENT_DETAILS, getQueryParams(argKit,
                argDateProvider));
        } catch (ObjectNotFoundException e) {
            // The empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
    }

    /**
     * Returns the component items for a kit.
     *
     * @param argKit
     *            The kit.
     * @param argDateProvider
     *            The date provider.
     * @return The component items.
     */
    public static List<IKitComponent> getComponentItems(IItem argKit, IDateProvider argDateProvider) {
        try {
            // Follows the same rule as getComponentItemDetails: no match gives an immutable empty
            // list, never null.
            return DataFactory.getObjectByQuery(KIT_COMPONENT_ITEMS, getQueryParams(argKit, argDateProvider));
        } catch (ObjectNotFoundException e) {
            return Collections.emptyList();
        }
    }
    
    /**
    * Returns a list of item ids for kits containing the item id provided.
    *
    * @param argComponentId
    *            The component item id.
    * @return The item ids of the kits containing the component.
    */
    public static List<String> getKitsPerComponent(String argComponentId) {
        List<String> kits = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // The organization comes from configuration here, while the kit queries use the kit's own
        // organization id.
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argComponentId", argComponentId);
        List<DefaultQueryResult> queryResult = DataFactory.getObjectByQueryNoThrow(KITS_PER_COMPONENT, params);
        // A null or empty query result leaves the returned list empty. The method never returns
        // null.
        if (queryResult != null && queryResult.size() > 0) {
            for (DefaultQueryResult result: queryResult) {
                // Every row must carry a non-null KitItemId; a null value here throws
                // NullPointerException.
                kits.add(result.get("KitItemId").toString());
            }
        }
        return kits;
    }


    /**
     * Returns the quantity of a line item still available for return.
     *
     * @param argLineItem
     *            The retail line item.
     * @param argReturnQty
     *            The quantity being returned
     * @return The return available quantity
     */
    public static int getQtyAvailableForReturn(ISaleReturnLineItem argLineItem, int argReturnQty) {
        int result = 0;
        // A null line item counts as quantity zero. A null quantity also gives zero.
        BigDecimal origQty = (argLineItem != null) ? argLineItem.getQuantity() : BigDecimal.ZERO;
        
        if (origQty != null) {
            // intValue drops any fraction, and the result is floored at zero. For example,
            // original 5 with 2 returned gives 3, 7 returned gives 0, and 2.7 with 0 returned
            // gives 2.
            result = Math.max(origQty.intValue() - argReturnQty, 0);
        }
        
        return result;
    }

    /**
     * Determine if a {@link ICustomerItemAccountDetail} represents a kit.
     *
     * @param argDetail
     *            The detail object to be tested.
     * @return The indication.
     */
    public static boolean isKit(ICustomerItemAccountDetail argDetail) {
        // A null detail is not a kit. Otherwise its retail line item decides.
        return argDetail == null ? false : isKit(argDetail.getRetailLineItem());
    }

    /**
     * Determine if an {@link IItem} represents a kit.
     *
     * @param argItem
     *            The item object to be tested.
     * @return The indication.
     */
    public static boolean isKit(IItem argItem) {
        // An item is a kit only when its type code matches ItemType.KIT.
        return argItem == null ? false : ItemType.KIT.matches(argItem.getItemTypeCode());
    }

    /**
     * Determine if an {@link ISaleReturnLineItem} represents a kit.
     *
     * @param argRetailLineItem
     *            The retail line to be tested.
     * @return The indication.
     */
    public static boolean isKit(ISaleReturnLineItem argRetailLineItem) {
        boolean result = false;
        if (argRetailLineItem != null) {
            result = isKit(argRetailLineItem.getItem());
        }
        return result;
    }

    /**
     * Overloaded method so that the three kit methods can be consolidated as one.
     *
     * @param argObj
     *            The object to be tested.
     * @return <code>true</code> when {@code argObj} refers to a kit.
     */
    public static boolean isKit(Object argObj) {
        // The checks run in this order, so an object implementing more than one of these types
        // takes the first matching branch. Null and any other type give false.
        if (argObj instanceof ICustomerItemAccountDetail) {
            return isKit((ICustomerItemAccountDetail) argObj);
        } else if (argObj instanceof ISaleReturnLineItem) {
            return isKit((ISaleReturnLineItem) argObj);
        } else if (argObj instanceof IItem) {
            return isKit((IItem) argObj);
        }
        return false;
    }

    /**
     * Updates kit component modifier quantities for kit component items.
     *
     * @param argKitComponentModifier
     *            The kit component.
     * @param argNewKitQty
     *            The new kit quantity.
     */
    public static void updateKitComponentModifierQty(IKitComponentModifier argKitComponentModifier, int argNewKitQty) {
        // The modifier itself must not be null. A modifier without a component is left unchanged.
        IKitComponent component = argKitComponentModifier.getKitComponent();
        if (component != null) {
            // Quantity is kits times quantity per kit. For example, 3 kits with 2 per kit gives 6.
            argKitComponentModifier.setQuantity(argNewKitQty * component.getQuantityPerKit());
        }

    }

    /**
     * Updates kit component modifier quantities for kit component items.
     *
     * @param argKitComponentModifiers
     *            The kit component.
     * @param argKitQty
     *            The new kit quantity.
     */
    public static void updateKitComponentModifierQuantities(Collection<IKitComponentModifier> argKitComponentModifiers,
        int argKitQty) {
        // A null collection is a no-op.
        if (argKitComponentModifiers != null) {
            for (IKitComponentModifier kitMod : argKitComponentModifiers) {
                updateKitComponentModifierQty(kitMod, argKitQty);
            }
        }
    }

    /**
     * Returns the parameters for kit queries.
     *
     * @param argKit
     *            The kit.
     * @param argTransactionDate
     *            The transaction date.
     * @return The parameters for kit queries.
     */
    private static Map<String, Object> getQueryParams(IItem argKit, IDateProvider argTransactionDate) {
        // Both arguments are dereferenced, so neither may be null. Both kit queries share these
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argKit.getOrganizationId());
        params.put("argKitItemId", argKit.getItemId());
        params.put("argBusinessDate", argTransactionDate.getDate());
        params.put("argFarPastDate", DateUtils.getFarPastDate());
        params.put("argFarFutureDate", DateUtils.getFarFutureDate());

        return params;
    }
}
