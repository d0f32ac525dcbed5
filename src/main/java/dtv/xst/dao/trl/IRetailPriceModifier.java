package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * A change to a line's price (a discount, a deal, a price override ...).
 */
public interface IRetailPriceModifier {
    /** The name of its {@link RetailPriceModifierReasonCode}. */
    String getRetailPriceModifierReasonCode();

    /** The amount it takes off the line's extended price. */
    BigDecimal getExtendedAmount();

    boolean getVoid();
}
