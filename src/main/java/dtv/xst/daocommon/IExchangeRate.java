package dtv.xst.daocommon;

import java.math.BigDecimal;

/**
 * The rate of one currency in another at a retail location.
 */
public interface IExchangeRate {
    String getBaseCurrency();

    String getTargetCurrency();

    /** Units of the target currency for one unit of the base currency. */
    BigDecimal getRate();
}
