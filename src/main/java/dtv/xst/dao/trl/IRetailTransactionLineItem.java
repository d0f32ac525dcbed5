package dtv.xst.dao.trl;

import dtv.xst.dao.ttr.ITenderSignature;

import java.util.Date;

/**
 * A line of a retail transaction, keyed by its transaction's keys and its line sequence.
 */
public interface IRetailTransactionLineItem {
    long getOrganizationId();

    long getRetailLocationId();

    Date getBusinessDate();

    long getWorkstationId();

    long getTransactionSequence();

    int getRetailTransactionLineItemSequence();

    boolean getVoid();

    void setVoid(boolean argVoid);

    String getLineItemTypeCode();

    void setLineItemTypeCode(String argLineItemTypeCode);

    Date getBeginDateTimestamp();

    void setBeginDateTimestamp(Date argBeginDateTimestamp);

    ITenderSignature getSignature();

    void setSignature(ITenderSignature argSignature);
}
