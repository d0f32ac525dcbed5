package dtv.xst.xom.impl.order;

import dtv.xst.dao.xom.IOrder;

import java.math.BigDecimal;

/**
 * Order amounts.
 */
public final class OrderUtils {

    /** The order's shipping fee, zero when it has none. */
    public static BigDecimal getShippingFeeAmount(IOrder argOrder) {
        return argOrder.getShippingFee() == null ? BigDecimal.ZERO : argOrder.getShippingFee();
    }

    private OrderUtils() {}
}
