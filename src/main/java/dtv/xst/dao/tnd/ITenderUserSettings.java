package dtv.xst.dao.tnd;

import java.math.BigDecimal;

/**
 * The limits of a tender for a group of employees, a usage and an entry method.
 */
public interface ITenderUserSettings {
    String getUsageCode();

    String getEntryMethodCode();

    BigDecimal getMinimumAcceptAmount();

    BigDecimal getMaximumAcceptAmount();

    /** The row's key, for logs. */
    String getObjectIdAsString();
}
