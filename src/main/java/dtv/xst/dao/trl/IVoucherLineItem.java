package dtv.xst.dao.trl;

import dtv.xst.dao.ttr.IVoucher;

import java.math.BigDecimal;

/**
 * A line that sells, reloads, redeems or cashes out a voucher.
 */
public interface IVoucherLineItem extends IRetailTransactionLineItem {
    String getSerialNumber();

    String getVoucherTypeCode();

    /** The name of a VoucherActivityCodeType, or "VOID". */
    String getActivityCode();

    IVoucher getVoucher();

    BigDecimal getAmount();
}
