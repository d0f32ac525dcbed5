package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A price row: the price of one type for an item at one node of the pricing hierarchy, from the
 * effective date until before the expiration date (null: open), for quantities from the minimum
 * quantity up.
 */
public interface IItemPrices {
    String getItemId();

    String getPriceType();

    String getLevelCode();

    String getLevelValue();

    Date getEffectiveDate();

    Date getExpirationDate();

    BigDecimal getMinQuantity();

    BigDecimal getPrice();
}
