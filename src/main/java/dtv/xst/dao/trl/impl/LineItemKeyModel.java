package dtv.xst.dao.trl.impl;

import java.util.Date;

/**
 * The key columns of a transaction line, shared by the records of lines and of what belongs to a
 * line (signatures, identity verifications, voucher history).
 */
public abstract class LineItemKeyModel {
    private long organizationId_;
    private long retailLocationId_;
    private Date businessDate_;
    private long workstationId_;
    private long transactionSequence_;
    private int retailTransactionLineItemSequence_;

    public long getOrganizationId() {
        return organizationId_;
    }

    public void setOrganizationId(long argOrganizationId) {
        organizationId_ = argOrganizationId;
    }

    public long getRetailLocationId() {
        return retailLocationId_;
    }

    public void setRetailLocationId(long argRetailLocationId) {
        retailLocationId_ = argRetailLocationId;
    }

    public Date getBusinessDate() {
        return businessDate_;
    }

    public void setBusinessDate(Date argBusinessDate) {
        businessDate_ = argBusinessDate;
    }

    public long getWorkstationId() {
        return workstationId_;
    }

    public void setWorkstationId(long argWorkstationId) {
        workstationId_ = argWorkstationId;
    }

    public long getTransactionSequence() {
        return transactionSequence_;
    }

    public void setTransactionSequence(long argTransactionSequence) {
        transactionSequence_ = argTransactionSequence;
    }

    public int getRetailTransactionLineItemSequence() {
        return retailTransactionLineItemSequence_;
    }

    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) {
        retailTransactionLineItemSequence_ = argRetailTransactionLineItemSequence;
    }
}
