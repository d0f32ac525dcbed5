package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;

/**
 * One activity of a voucher, recorded from the line that did it.
 */
public interface IVoucherHistory {
    /** Records the keys of the line that did the activity. */
    void setRetailTransactionLineItem(IRetailTransactionLineItem argLine);

    void setActivityCode(String argActivityCode);

    void setAmount(BigDecimal argAmount);
}
