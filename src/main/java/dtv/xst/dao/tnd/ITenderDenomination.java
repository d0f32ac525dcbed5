package dtv.xst.dao.tnd;

import java.math.BigDecimal;

/**
 * A note or coin of a tender.
 */
public interface ITenderDenomination {
    BigDecimal getValue();
}
