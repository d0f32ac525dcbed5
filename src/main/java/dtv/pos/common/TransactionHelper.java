package dtv.pos.common;

import dtv.util.Money;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Currency;

/**
 * Helpers on transactions.
 */
public final class TransactionHelper {

    /**
     * The change given on the transaction: the amount of its first non-void change line, as a
     * positive amount in that line's tender currency; null when it has no change line.
     */
    public static Money getChangeDue(IPosTransaction argTransaction) {
        for (ITenderLineItem line : argTransaction.getLineItems(ITenderLineItem.class)) {
            if (TenderStatus.CHANGE.matches(line) && !line.getVoid() && line.getAmount() != null) {
                String currency = (line.getTender() == null) ? null : line.getTender().getCurrencyId();
                return new Money(line.getAmount().abs(),
                    (currency == null) ? ConfigurationMgr.getCurrency() : Currency.getInstance(currency));
            }
        }
        return null;
    }

    private TransactionHelper() {}
}
