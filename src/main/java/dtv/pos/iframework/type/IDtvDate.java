package dtv.pos.iframework.type;

import java.util.Date;

/**
 * A date chosen for a report: fixed, or relative to the transaction date.
 */
public interface IDtvDate {
    Date getDate();
}
