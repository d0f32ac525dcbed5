package dtv.xst.xom.impl.order;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of customer order.
 */
public final class OrderType {
    private static final Map<String, OrderType> VALUES = new HashMap<>();

    public static final OrderType STANDARD_DELIVERY = new OrderType("STANDARD_DELIVERY", true);
    public static final OrderType STANDARD_PICKUP = new OrderType("STANDARD_PICKUP", false);
    public static final OrderType DELAYED_PICKUP = new OrderType("DELAYED_PICKUP", false);

    /** The type of that name (trimmed, any case), or null. */
    public static OrderType forName(String argName) {
        return argName == null ? null : VALUES.get(argName.trim().toUpperCase());
    }

    private final String name_;
    private final boolean forDelivery_;

    private OrderType(String argName, boolean argForDelivery) {
        name_ = argName;
        forDelivery_ = argForDelivery;
        VALUES.put(argName, this);
    }

    /** True when the order is delivered to the customer. */
    public boolean isForDelivery() {
        return forDelivery_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
