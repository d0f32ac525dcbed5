package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * A voucher line that sells an item (issue, reload or cash-out of a voucher).
 */
public interface IVoucherSaleLineItem extends IVoucherLineItem {
    IItem getItem();

    BigDecimal getFaceValueAmount();

    BigDecimal getUnspentBalanceAmount();
}
