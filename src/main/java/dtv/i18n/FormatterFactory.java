package dtv.i18n;

import dtv.pos.common.ConfigurationMgr;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Gives the formatters of the library.
 */
public class FormatterFactory {
    private static final FormatterFactory INSTANCE = new FormatterFactory();

    public static FormatterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Money in the default format locale, with its currency's symbol and scale; money without a
     * currency is shown in the local currency.
     */
    public IFormatter getMoneyFormatter() {
        return (argMoney, argContext) -> {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(argMoney.getCurrency() != null ? argMoney.getCurrency() : ConfigurationMgr.getCurrency());
            format.setMinimumFractionDigits(format.getCurrency().getDefaultFractionDigits());
            format.setMaximumFractionDigits(format.getCurrency().getDefaultFractionDigits());
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(argMoney.getAmount());
        };
    }
}
