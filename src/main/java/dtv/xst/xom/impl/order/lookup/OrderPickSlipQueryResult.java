package dtv.xst.xom.impl.order.lookup;

/**
 * A row of the pick slip report.
 */
public class OrderPickSlipQueryResult {
}
