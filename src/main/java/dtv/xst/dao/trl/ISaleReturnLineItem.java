package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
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
}
