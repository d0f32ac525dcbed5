package dtv.xst.dao.xom;

import java.util.List;

/**
 * A line of an order.
 */
public interface IOrderLine {
    List<IOrderLineDetail> getOrderLineDetails();

    /** "Tax" (or null) when the line's tax is charged with it. */
    String getTaxType();
}
