package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A change of an award account: an award earned, redeemed, or a redemption voided.
 */
public interface IAwardAccountActivity {
    Date getActivityDate();

    String getActivityType();

    /** The amount added (negative: redeemed). */
    BigDecimal getAmount();

    /** The award transaction; a redemption is voided by this id. */
    String getAwardTransactionId();
}
