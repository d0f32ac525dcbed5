package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount of money in one currency. The currency may be null when it is not known.
 */
public class Money {
    private final BigDecimal amount_;
    private final Currency currency_;

    public Money(BigDecimal argAmount, Currency argCurrency) {
        amount_ = argAmount;
        currency_ = argCurrency;
    }

    public BigDecimal getAmount() {
        return amount_;
    }

    public Currency getCurrency() {
        return currency_;
    }

    @Override
    public String toString() {
        return amount_ + (currency_ == null ? "" : " " + currency_.getCurrencyCode());
    }
}
