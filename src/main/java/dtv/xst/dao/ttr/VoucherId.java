/*
 * Holds a voucher's two key parts, type code and serial number, as mutable properties that start
 * null. VoucherHistoryId adds a sequence number to them, and VoucherModel inherits them unchanged.
 */
package dtv.xst.dao.ttr;

import dtv.data2.access.IObjectId;

/**
 * The key of a voucher.
 */
public class VoucherId implements IObjectId {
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
