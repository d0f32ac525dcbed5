package dtv.pricing2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Gives the prices of items. A price that can't be found is a context whose price is null.
 *
 * @param <T> the historical price type
 */
public interface IPriceProvider<T extends IHistoricalPrice> {
    /** The actual price today for the quantity. */
    PriceContext getActualPrice(String argItemId, BigDecimal argQuantity);

    /** The actual price on the date for the quantity. */
    PriceContext getActualPrice(String argItemId, Date argDate, BigDecimal argQuantity);

    /** The price of the type today for the quantity. */
    PriceContext getSpecialPrice(String argItemId, BigDecimal argQuantity, String argPriceType);

    /** The price of the type on the date for the quantity. */
    PriceContext getSpecialPrice(String argItemId, Date argDate, BigDecimal argQuantity, String argPriceType);

    /** The lowest of the prices of the last days, or null. */
    T getLowestPrice(String argItemId, int argDaysBack);

    /** The prices that were effective in the last days. */
    List<T> getPriceHistory(String argItemId, int argDaysBack);
}
