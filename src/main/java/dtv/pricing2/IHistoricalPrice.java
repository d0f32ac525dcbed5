package dtv.pricing2;

import dtv.util.DateRange;

import java.math.BigDecimal;

/**
 * A price that an item had over a range of dates.
 */
public interface IHistoricalPrice {
    DateRange getEffectiveRange();

    String getItemId();

    BigDecimal getPrice();
}
