package dtv.xst.dao.xom;

import java.math.BigDecimal;
import java.util.List;

/**
 * A customer order.
 */
public interface IOrder {
    /** The name of its {@link dtv.xst.xom.impl.order.OrderType}. */
    String getOrderType();

    BigDecimal getBalanceDue();

    /** The shipping fee charged, or null when there is none. */
    BigDecimal getShippingFee();

    List<IOrderLine> getOrderLines();
}
