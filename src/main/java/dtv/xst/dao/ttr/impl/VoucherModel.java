package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.VoucherId;

/**
 * A voucher record (table TTR_VOUCHER): its key's properties.
 */
public class VoucherModel extends VoucherId implements IVoucher {
}
