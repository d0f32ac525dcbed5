package dtv.xst.dao.ttr;

/**
 * The key of a voucher history row: the voucher's key and a sequence number.
 */
public class VoucherHistoryId extends VoucherId {
    private long historySequence_;

    public long getHistorySequence() {
        return historySequence_;
    }

    public void setHistorySequence(long argHistorySequence) {
        historySequence_ = argHistorySequence;
    }
}
