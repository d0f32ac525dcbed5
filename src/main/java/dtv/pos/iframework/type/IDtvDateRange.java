package dtv.pos.iframework.type;

import java.util.Date;

/**
 * A range of dates chosen for a report: fixed, or relative to the transaction date.
 */
public interface IDtvDateRange {
    Date getStartDate();

    Date getEndDate();
}
