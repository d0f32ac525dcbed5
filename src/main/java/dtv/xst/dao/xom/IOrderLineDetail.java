package dtv.xst.dao.xom;

import java.math.BigDecimal;

/**
 * The item detail of an order line.
 */
public interface IOrderLineDetail {
    boolean getVoid();

    BigDecimal getExtendedPrice();

    BigDecimal getTaxAmount();

    BigDecimal getQuantity();
}
