package dtv.pos.framework.reporting.fill;

import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.IDateProvider;

import java.util.Date;

/**
 * A range of two fixed dates. A missing start or end stands for the date provider's date (the
 * transaction date) at the time it is read.
 */
public class AbsoluteDtvDateRange implements IDtvDateRange {
    private final Date start_;
    private final Date end_;
    private final IDateProvider dateProvider_;

    public AbsoluteDtvDateRange(Date argStart, Date argEnd, IDateProvider argDateProvider) {
        start_ = argStart;
        end_ = argEnd;
        dateProvider_ = argDateProvider;
    }

    @Override
    public Date getStartDate() {
        return start_ != null ? start_ : dateProvider_.getDate();
    }

    @Override
    public Date getEndDate() {
        return end_ != null ? end_ : dateProvider_.getDate();
    }
}
