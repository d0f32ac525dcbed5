/*
 * Stores one rate row for a retail location as plain properties. The location id is kept only
 * here, while the currencies and rate are what IExchangeRate exposes.
 */
package dtv.xst.daocommon.impl;

import dtv.xst.daocommon.IExchangeRate;

import java.math.BigDecimal;

/**
 * An exchange rate record of a retail location (table DAOCOMMON_EXCHANGE_RATE).
 */
public class ExchangeRateModel implements IExchangeRate {
    private long retailLocationId_;
    private String baseCurrency_;
    private String targetCurrency_;
    /**
     * Gives target units per base unit: with a rate of 1.25, an amount of 100 in the base currency
     * is 125 in the target currency.
     */
    private BigDecimal rate_;

    public long getRetailLocationId() {
        return retailLocationId_;
    }

    public void setRetailLocationId(long argRetailLocationId) {
        retailLocationId_ = argRetailLocationId;
    }

    @Override
    public String getBaseCurrency() {
        return baseCurrency_;
    }

    public void setBaseCurrency(String argBaseCurrency) {
        baseCurrency_ = argBaseCurrency;
    }

    @Override
    public String getTargetCurrency() {
        return targetCurrency_;
    }

    public void setTargetCurrency(String argTargetCurrency) {
        targetCurrency_ = argTargetCurrency;
    }

    @Override
    public BigDecimal getRate() {
        return rate_;
    }

    public void setRate(BigDecimal argRate) {
        rate_ = argRate;
    }
}
