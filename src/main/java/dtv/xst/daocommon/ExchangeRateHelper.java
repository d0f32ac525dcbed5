package dtv.xst.daocommon;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the exchange rates of a retail location.
 */
public final class ExchangeRateHelper {
    private static final IQueryKey<IExchangeRate> EXCHANGE_RATES = new QueryKey<>("EXCHANGE_RATES", IExchangeRate.class);

    /** The rate from the base to the target currency at the location, or null if there is none. */
    public static BigDecimal getExchangeRate(String argBaseCurrency, String argTargetCurrency, long argRetailLocationId) {
        List<IExchangeRate> rates = getRates(argBaseCurrency, argTargetCurrency, argRetailLocationId);
        return rates.isEmpty() ? null : rates.get(0).getRate();
    }

    /** The rates from the local currency to every other currency at the location. */
    public static List<? extends IExchangeRate> getLocalExchangeRates(long argRetailLocationId) {
        return getRates(ConfigurationMgr.getLocalCurrencyId(), null, argRetailLocationId);
    }

    private static List<IExchangeRate> getRates(String argBaseCurrency, String argTargetCurrency, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argBaseCurrency", argBaseCurrency);
        params.put("argTargetCurrency", argTargetCurrency);
        params.put("argRetailLocationId", argRetailLocationId);
        return DataFactory.getObjectByQueryNoThrow(EXCHANGE_RATES, params);
    }

    private ExchangeRateHelper() {}
}
