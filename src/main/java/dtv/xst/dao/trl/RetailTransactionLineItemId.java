package dtv.xst.dao.trl;

import dtv.xst.dao.trn.PosTransactionId;

/**
 * The key of a transaction line: its transaction's keys and its line sequence.
 */
public class RetailTransactionLineItemId extends PosTransactionId {
    private int retailTransactionLineItemSequence_;

    public int getRetailTransactionLineItemSequence() {
        return retailTransactionLineItemSequence_;
    }

    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) {
        retailTransactionLineItemSequence_ = argRetailTransactionLineItemSequence;
    }
}
