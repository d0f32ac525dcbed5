package dtv.xst.xom.impl.order.lookup;

/**
 * A row of the polled (accepted) order search.
 */
public class AcceptedOrderQueryResult {
}
