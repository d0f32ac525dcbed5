package dtv.xst.dao.trn;

import java.math.BigDecimal;

/**
 * A transaction of the point of sale.
 */
public interface IPosTransaction {
    BigDecimal getTotal();
}
