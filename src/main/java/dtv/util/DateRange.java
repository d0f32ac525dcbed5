package dtv.util;

import java.util.Date;

/**
 * A range of dates from a start to an end; either end may be null (open).
 */
public class DateRange {
    private final Date start_;
    private final Date end_;

    public DateRange(Date argStart, Date argEnd) {
        start_ = argStart;
        end_ = argEnd;
    }

    public Date getStart() {
        return start_;
    }

    public Date getEnd() {
        return end_;
    }
}
