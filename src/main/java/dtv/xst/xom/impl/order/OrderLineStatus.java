/*
 * Fixes four order line statuses as shared constants and finds them by name through a map that
 * each constructor fills.
 */
package dtv.xst.xom.impl.order;

import java.util.HashMap;
import java.util.Map;

/**
 * The statuses of an order line.
 */
public final class OrderLineStatus {
    /**
     * Declared above the constants because static fields initialize in text order, so each
     * constructor call finds the map already created.
     */
    private static final Map<String, OrderLineStatus> VALUES = new HashMap<>();

    public static final OrderLineStatus NEW = new OrderLineStatus("NEW");
    public static final OrderLineStatus OPEN = new OrderLineStatus("OPEN");
    public static final OrderLineStatus FULFILLED = new OrderLineStatus("FULFILLED");
    public static final OrderLineStatus CANCELLED = new OrderLineStatus("CANCELLED");

    /** The status of that name (trimmed, any case), or null. */
    public static OrderLineStatus forName(String argName) {
        return argName == null ? null : VALUES.get(argName.trim().toUpperCase());
    }

    private final String name_;

    private OrderLineStatus(String argName) {
        name_ = argName;
        // Keys are the exact upper-case names, which match forName's trimmed, upper-cased lookup:
        // " open " finds OPEN.
        VALUES.put(argName, this);
    }

    @Override
    public String toString() {
        return name_;
    }
}
