/*
 * Returns the Date it was built with, as the same reference, on every read.
 */
package dtv.pos.framework.reporting.fill;

import dtv.pos.iframework.type.IDtvDate;

import java.util.Date;

/**
 * A fixed date.
 */
public class AbsoluteDtvDate implements IDtvDate {
    private final Date date_;

    public AbsoluteDtvDate(Date argDate) {
        date_ = argDate;
    }

    @Override
    public Date getDate() {
        return date_;
    }
}
