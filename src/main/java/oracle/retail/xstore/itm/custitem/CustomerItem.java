package oracle.retail.xstore.itm.custitem;

/**
 * A customer item of an order pick list.
 */
public class CustomerItem {
}
