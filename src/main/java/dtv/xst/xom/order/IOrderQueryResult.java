package dtv.xst.xom.order;

/**
 * A row of the order search.
 */
public interface IOrderQueryResult {
}
