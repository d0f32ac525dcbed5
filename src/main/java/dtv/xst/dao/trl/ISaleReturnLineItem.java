package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * A sale or return line of a transaction.
 */
public interface ISaleReturnLineItem {
    IItem getItem();

    BigDecimal getQuantity();
}
