package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IVoucher;

/**
 * A voucher record (table TTR_VOUCHER).
 */
public class VoucherModel implements IVoucher {
    private String voucherTypeCode_;
    private String serialNumber_;

    public String getVoucherTypeCode() {
        return voucherTypeCode_;
    }

    public void setVoucherTypeCode(String argVoucherTypeCode) {
        voucherTypeCode_ = argVoucherTypeCode;
    }

    public String getSerialNumber() {
        return serialNumber_;
    }

    public void setSerialNumber(String argSerialNumber) {
        serialNumber_ = argSerialNumber;
    }
}
