package dtv.i18n;

import dtv.util.Money;

/**
 * Formats money for an output context.
 */
public interface IFormatter {
    String format(Money argMoney, OutputContextType argContext);
}
