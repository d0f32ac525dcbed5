/*
 * Builds one voucher history row. The voucher type code, serial number and history sequence
 * identify the row, and the activity code and amount describe it. setRetailTransactionLineItem
 * copies the key of the line that caused the activity into the inherited line key properties. The
 * plain setters store their arguments unchanged.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.impl.LineItemKeyModel;
import dtv.xst.dao.ttr.IVoucherHistory;

import java.math.BigDecimal;

/**
 * A voucher history record (table TTR_VOUCHER_HISTORY): the voucher's key, a sequence number, the
 * activity and amount, and the key of the line that did it.
 */
public class VoucherHistoryModel extends LineItemKeyModel implements IVoucherHistory {
    private String voucherTypeCode_;
    private String serialNumber_;
    /**
     * Starts at 0; this class never increments or assigns it.
     */
    private long historySequence_;
    private String activityCode_;
    private BigDecimal amount_;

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

    public long getHistorySequence() {
        return historySequence_;
    }

    public void setHistorySequence(long argHistorySequence) {
        historySequence_ = argHistorySequence;
    }

    public String getActivityCode() {
        return activityCode_;
    }

    @Override
    public void setActivityCode(String argActivityCode) {
        activityCode_ = argActivityCode;
    }

    public BigDecimal getAmount() {
        return amount_;
    }

    @Override
    public void setAmount(BigDecimal argAmount) {
        amount_ = argAmount;
    }

    @Override
    public void setRetailTransactionLineItem(IRetailTransactionLineItem argLine) {
        // Copies the six key values at call time rather than keeping the line, so later changes to
        // the line's keys do not reach this row. A null line throws NullPointerException on this
        // first call, before any field is changed.
        setOrganizationId(argLine.getOrganizationId());
        setRetailLocationId(argLine.getRetailLocationId());
        setBusinessDate(argLine.getBusinessDate());
        setWorkstationId(argLine.getWorkstationId());
        setTransactionSequence(argLine.getTransactionSequence());
        setRetailTransactionLineItemSequence(argLine.getRetailTransactionLineItemSequence());
    }
}
