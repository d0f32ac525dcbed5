package dtv.xst.dao.trn;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * A transaction of the point of sale.
 */
public interface IPosTransaction {
    BigDecimal getTotal();

    /** The lines that are of the given type. */
    <T> List<T> getLineItems(Class<T> argType);

    /** The lines with that line item type code that are of the given type. */
    <T> List<T> getLineItemsByTypeCode(String argTypeCode, Class<T> argType);

    void addRetailTransactionLineItem(IRetailTransactionLineItem argLine);

    /** The balance still to pay; negative when more was tendered than due. */
    BigDecimal getAmountDue();

    /** The rounding applied to the balance. */
    BigDecimal getRoundedAmount();

    boolean getPostVoid();
}
