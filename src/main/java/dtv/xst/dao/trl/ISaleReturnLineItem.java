package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A sale or return line of a transaction.
 */
public interface ISaleReturnLineItem {
    IItem getItem();

    BigDecimal getQuantity();

    IPosTransaction getParentTransaction();

    /** The unit price times the quantity, before any modifier. */
    BigDecimal getBaseExtendedPrice();

    List<IRetailPriceModifier> getRetailPriceModifiers();
    boolean getVoid();

    boolean getReturn();

    boolean getReturnedWithGiftReceipt();

    /** The business date of the transaction that sold the returned item; null when not known. */
    Date getOriginalBusinessDate();

    long getOriginalTransactionSequence();
}
