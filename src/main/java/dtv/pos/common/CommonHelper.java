package dtv.pos.common;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Singleton;

/**
 * Currency helpers on the configured local currency.
 */
@Singleton
public class CommonHelper {

    public Currency getLocalCurrency() {
        return ConfigurationMgr.getCurrency();
    }

    /** Rounds to the local currency's scale with its rounding mode; null stays null. */
    public BigDecimal roundCurrency(BigDecimal argAmount) {
        return argAmount == null ? null
            : argAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
    }
}
