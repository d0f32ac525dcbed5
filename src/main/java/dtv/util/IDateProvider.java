package dtv.util;

import java.util.Date;

/**
 * Supplies the date that a piece of work runs on.
 */
public interface IDateProvider {
    Date getDate();
}
