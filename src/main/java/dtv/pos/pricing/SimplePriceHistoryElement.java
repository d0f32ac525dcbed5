package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.util.DateRange;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An implementation of {@link IHistoricalPrice} that simply stores values in a bean.
 * 
 */
public class SimplePriceHistoryElement implements IHistoricalPrice {

    private final String _itemId;
    private final DateRange _dateRange;
    /**
     * Not final: the price stays null until setPrice is called, while the item id and range are
     * fixed when the element is built.
     */
    private BigDecimal _price;

    public SimplePriceHistoryElement(String argItemId, Date argStartDate, Date argEndDate) {
        _itemId = argItemId;
        // The range is built from the given start and end dates as passed.
        _dateRange = new DateRange(argStartDate, argEndDate);
    }

    public DateRange getEffectiveRange() {
        return _dateRange;
    }

    public String getItemId() {
        return _itemId;
    }

    public BigDecimal getPrice() {
        return _price;
    }

    /**
     * Sets the price for the current instance of the {@link IHistoricalPrice}.
     * 
     * @param argPrice
     *            the price to set.
     */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }
}
