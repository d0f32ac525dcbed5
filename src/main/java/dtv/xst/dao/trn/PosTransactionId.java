/*
 * Holds the five parts that together key a point-of-sale transaction: organization, retail
 * location, business date, workstation and transaction sequence. RetailTransactionLineItemId
 * extends it with a line sequence, and line records inherit these fields through LineItemKeyModel.
 * All fields except the date are primitives, so unset numbers read as zero and an unset date reads
 * as null.
 */
package dtv.xst.dao.trn;

import dtv.data2.access.IObjectId;

import java.util.Date;

/**
 * The key of a point-of-sale transaction.
 */
public class PosTransactionId implements IObjectId {
    private long organizationId_;
    private long retailLocationId_;
    private Date businessDate_;
    private long workstationId_;
    private long transactionSequence_;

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
}
