package dtv.xst.dao.tnd;

import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashMap;
import java.util.Map;

/**
 * What a tender line does: takes a payment, gives change or refunds.
 */
public final class TenderStatus {
    private static final Map<String, TenderStatus> VALUES = new HashMap<>();

    public static final TenderStatus TENDER = new TenderStatus("TENDER");
    public static final TenderStatus CHANGE = new TenderStatus("CHANGE");
    public static final TenderStatus REFUND = new TenderStatus("REFUND");

    /** The status of that name (trimmed, any case), or null. */
    public static TenderStatus forName(String argName) {
        return argName == null ? null : VALUES.get(argName.trim().toUpperCase());
    }

    private final String name_;

    private TenderStatus(String argName) {
        name_ = argName;
        VALUES.put(argName, this);
    }

    public String getName() {
        return name_;
    }

    /** True when the line's status code names this status (ignoring case). */
    public boolean matches(ITenderLineItem argLine) {
        return name_.equalsIgnoreCase(argLine.getTenderStatusCode());
    }

    @Override
    public String toString() {
        return name_;
    }
}
