/*
 * Extends the tender line with a voucher's serial number, type code, activity code and the voucher
 * object itself, each stored and returned unchanged.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

/**
 * A voucher tender line record. The voucher is kept with the line.
 */
public class VoucherTenderLineItemModel extends TenderLineItemModel implements IVoucherTenderLineItem {
    private String serialNumber_;
    private String voucherTypeCode_;
    private String activityCode_;
    /**
     * The voucher object and the serial and type fields are independent. setVoucher does not fill
     * the strings, and the string setters do not change the voucher.
     */
    private IVoucher voucher_;

    @Override
    public String getSerialNumber() {
        return serialNumber_;
    }

    public void setSerialNumber(String argSerialNumber) {
        serialNumber_ = argSerialNumber;
    }

    @Override
    public String getVoucherTypeCode() {
        return voucherTypeCode_;
    }

    public void setVoucherTypeCode(String argVoucherTypeCode) {
        voucherTypeCode_ = argVoucherTypeCode;
    }

    @Override
    public String getActivityCode() {
        return activityCode_;
    }

    public void setActivityCode(String argActivityCode) {
        activityCode_ = argActivityCode;
    }

    @Override
    public IVoucher getVoucher() {
        return voucher_;
    }

    public void setVoucher(IVoucher argVoucher) {
        voucher_ = argVoucher;
    }
}
