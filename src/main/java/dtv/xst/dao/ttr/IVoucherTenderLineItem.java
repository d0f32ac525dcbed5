package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IVoucherLineItem;

/**
 * A tender line paid with a voucher.
 */
public interface IVoucherTenderLineItem extends ITenderLineItem, IVoucherLineItem {
    String getTenderId();
}
