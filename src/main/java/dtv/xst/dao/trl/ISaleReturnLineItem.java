package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A sale or return line of a transaction.
 */
public interface ISaleReturnLineItem {
    IItem getItem();

    BigDecimal getQuantity();

    boolean getVoid();

    boolean getReturn();

    boolean getReturnedWithGiftReceipt();

    /** The business date of the transaction that sold the returned item; null when not known. */
    Date getOriginalBusinessDate();

    long getOriginalTransactionSequence();
}
