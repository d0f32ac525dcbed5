/*
 * Collects the shared keys for order code: bucket, document and transaction property names, form
 * field names, sequence names, prompt keys and typed query keys. It also holds the deposit fee
 * enums and two settings caches that are built lazily from ConfigurationMgr. Each cache is filled
 * on the first call that needs it and then reused, so configuration changes made after that call
 * are not picked up.
 */
package dtv.pos.order;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.query.results.ItemDimensionValueQueryResult;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.lookup.AcceptedOrderQueryResult;
import dtv.xst.xom.impl.order.lookup.OrderPickSlipQueryResult;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Constants used by the Order code.
 */
@SuppressWarnings({"deprecation", "boxing"})
public final class OrderConstants {
    // ORDER_BUCKET, ORDER_DOCUMENT_SUBTYPE and ORDER_SEQUENCE all hold "ORDER", but they are
    // separate names, so one can change without affecting the others.
    public static final String ORDER_BUCKET = "ORDER";
    public static final String ORDER_DOCUMENT_SUBTYPE = "ORDER";
    public static final String ORDER_TAG = "Order";

    // Property names under which order id, status and reject reason are stored on a transaction.
    public static final String ORDER_ID_TRANS_PROPERTY = "ORDER_ID";
    public static final String ORDER_STATUS_TRANS_PROPERTY = "ORDER_STATUS";
    public static final String ORDER_REJECT_REASON_TRANS_PROPERTY = "ORDER_REJECT_REASON";

    // Field name keys for an order's customer name, contact and address data.
    public static final String ORGANIZATION_NAME_FIELD = "organizationName";
    public static final String SALUTATION_FIELD = "salutation";
    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String MIDDLE_NAME_FIELD = "middleName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String SUFFIX_FIELD = "suffix";
    public static final String TELEPHONE_FIELD = "telephone";
    public static final String TELEPHONE2_FIELD = "telephone2";
    public static final String EMAIL_ADDRESS_FIELD = "emailAddress";

    public static final String GENERAL_ADDRESS_INFO = "addressInfo";

    public static final String ORDER_SEQUENCE = "ORDER";
    public static final String ORDER_PAYMENT_SEQUENCE = "ORDER_PAYMENT";
    public static final String ORDER_ADDRESS_SEQUENCE = "ORDER_ADDRESS";

    // Prompt keys used by order worklist, search, locate and verify screens.
    public static final String ORDER_WORKLIST_RESULTS_PROMPT = "ORDER_WORKLIST_RESULTS";
    public static final String ORDER_WORKLIST_NOTIFY_PROMPT = "ORDER_WORKLIST_NOTIFY";
    public static final String ORDER_SEARCH_RESULTS_PROMPT = "ORDER_SEARCH_RESULTS";
    public static final String ORDER_SEARCH_OFFLINE_PROMPT = "ORDER_SEARCH_SYSTEM_OFFLINE";
    public static final String ORDER_SEARCH_OFFLINE_OK_CANCEL_PROMPT = "ORDER_SEARCH_SYSTEM_OFFLINE_OK_CANCEL";
    public static final String ORDER_LOCATE_ITEM_RESULTS_PROMPT = "ORDER_LOCATE_ITEM_RESULTS";
    public static final String ORDER_LOCATE_MULTIPLE_ITEM_RESULTS = "ORDER_LOCATE_MULTIPLE_ITEM_RESULTS";
    public static final String LOCATE_ITEMS_NO_RESULTS_PROMPT = "LOCATE_ITEM_NO_RESULTS";
    public static final String VERIFY_ITEMS_NO_RESULTS_PROMPT = "VERIFY_ITEMS_NO_RESULTS";
    public static final String CRITICAL_ERROR_PROMPT = "ORDER_CRITICAL_ERROR";

    // Each query key pairs a query name with the result type its rows are returned as.
    public static final IQueryKey<IOrderQueryResult> ORDER_SEARCH_QUERY =
        new QueryKey<>("ORDER_SEARCH", IOrderQueryResult.class);
    public static final IQueryKey<ItemDimensionValueQueryResult> ITEM_DIMENSION_VALUE_SEARCH_QUERY =
        new QueryKey<>("ITEM_DIMENSION_VALUE_SEARCH", ItemDimensionValueQueryResult.class);
    public static final IQueryKey<IOrder> ORDER_STATUS_REPORT_QUERY =
        new QueryKey<>("ORDER_STATUS_REPORT", IOrder.class);
    public static final IQueryKey<IOrder> UNFULFILLABLE_ORDER_REPORT_QUERY =
        new QueryKey<>("UNFULFILLABLE_ORDER_STATUS_REPORT", IOrder.class);
    public static final IQueryKey<OrderPickSlipQueryResult> PICK_SLIP_REPORT_QUERY =
        new QueryKey<>("PICK_SLIP_REPORT_QUERY", OrderPickSlipQueryResult.class);
    public static final IQueryKey<AcceptedOrderQueryResult> POLLED_ORDER_QUERY =
        new QueryKey<>("POLLED_ORDER_SEARCH", AcceptedOrderQueryResult.class);
    public static final IQueryKey<IOrderLineDetail> ORDER_LINES_SEARCH_QUERY =
        new QueryKey<>("ORDER_LINES_SEARCH", IOrderLineDetail.class);
    public static final IQueryKey<IOrderLineDetail> ORDER_LINES_SEARCH_BY_ORDER_ID_QUERY =
        new QueryKey<>("ORDER_LINES_SEARCH_BY_ORDER_ID", IOrderLineDetail.class);
    public static final IQueryKey<DefaultQueryResult> ORDER_LINE_LOAD_TAX_EXEMPTION_QUERY =
        new QueryKey<>("ORDER_LINE_LOAD_TAX_EXEMPTION", DefaultQueryResult.class);
    public static final IQueryKey<CustomerItem> SCANNABLE_PICK_LIST_ITEMS_QUERY =
        new QueryKey<>("ORDER_SCANNABLE_PICK_LIST_ITEMS", CustomerItem.class);

    // DepositValidator converts the configured basis with valueOf, so the setting must match a
    // constant name exactly or an IllegalArgumentException is thrown. ITEM sums a deposit per
    // order line, and any other value charges one deposit for the whole order.
    public enum FeeBasis {ITEM, TRANSACTION}

    // With PERCENT, DepositValidator divides the configured value by 100 and multiplies it by
    // totals, so 10 becomes 0.10 and a 50.00 line yields 5.00. With AMOUNT, the value is charged
    // per unit of quantity, or once per order.
    public enum FeeCalculation {AMOUNT, PERCENT}

    // Stays null until the first call to getCancellableOrderLineStatuses fills it from
    // configuration.
    private static Set<OrderLineStatus> _cancellableOrderLineStatuses = null;
    // Stays null until buildLocationConfirmationEnabledMap fills it.
    private static Map<OrderType, Boolean> _locationConfirmationByTypeMap = null;

    /**
     * Indicates whether deals are applied when an order is set up.
     *
     * @return Always <code>true</code>.
     */
    public static final boolean applyDealsAtSetup() {
        // Fixed at true regardless of configuration.
        return true;
    }

    /**
     * Indicates which order line status (es) (if any), are eligible for order line cancellation.
     *
     * @return The order line statuses.
     */
    public static final List<OrderLineStatus> getCancellableOrderLineStatuses() {
        // Configuration is read only on the first call. Because the cache is a set, a status
        // listed twice appears once.
        if (_cancellableOrderLineStatuses == null) {
            _cancellableOrderLineStatuses = new HashSet<>();
            List<String> entries = ConfigurationMgr.getCancellableOrderLineStatuses();
            for (String entry: entries) {
                OrderLineStatus status = OrderLineStatus.forName(entry);
                _cancellableOrderLineStatuses.add(status);
            }
        }

        // Callers get a fresh list, so changing it leaves the cache untouched. Its order follows
        // HashSet iteration, not the configured order.
        List<OrderLineStatus> statuses = new ArrayList<>();
        statuses.addAll(_cancellableOrderLineStatuses);
        return statuses;
    }

    /**
     * Returns whether the <em>NOT_ON_FILE</em> item can be used in order item operations.
     * <p>
     * @return Always <code>false</code>.
     */
    public static final boolean isItemNotOnFileAllowed() {
        // Fixed at false regardless of configuration.
        return false;
    }

    /**
     * Determines if the order location prompt feature is enabled for the provided {@code OrderType}.
     *
     * @param argOrderType The specific {@code OrderType}.
     * @return True if the feature is enabled; false otherwise.
     */
    public static final boolean isOrderLocationConfirmationPromptEnabled(OrderType argOrderType) {
        // Builds the map before the lookup so the first call does not read a null map.
        buildLocationConfirmationEnabledMap();
        Boolean enabled = _locationConfirmationByTypeMap.get(argOrderType);
        // A type absent from the map yields false, and the null check keeps unboxing from failing.
        return (enabled != null) ? enabled : false;
    }

    // Fills the type-to-flag map once: the three standard types start false, then each configured
    // type is set true.
    private static void buildLocationConfirmationEnabledMap() {
        if (_locationConfirmationByTypeMap == null) {
            _locationConfirmationByTypeMap = new HashMap<>();
            _locationConfirmationByTypeMap.put(OrderType.STANDARD_DELIVERY, false);
            _locationConfirmationByTypeMap.put(OrderType.STANDARD_PICKUP, false);
            _locationConfirmationByTypeMap.put(OrderType.DELAYED_PICKUP, false);

            List<String> entries = ConfigurationMgr.getOrderLocationConfirmationPrompt();
            for (String entry: entries) {
                // An empty entry is skipped rather than passed to OrderType.forName.
                if (!entry.isEmpty()) {
                    OrderType orderType = OrderType.forName(entry);
                    // Overwrites any seeded false, and a type configured twice simply stays true.
                    _locationConfirmationByTypeMap.put(orderType, true);
                }
            }
        }
    }
}
