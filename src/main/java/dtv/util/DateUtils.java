package dtv.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date helpers. Open date ranges are stored with the far past and far future dates.
 */
public final class DateUtils {
    private static final Date FAR_PAST = new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime();
    private static final Date FAR_FUTURE = new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTime();

    /** The same day at midnight, or null for null. */
    public static Date clearTime(Date argDate) {
        if (argDate == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(argDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** The current date and time. */
    public static Date getNewDate() {
        return new Date();
    }

    /** The date moved by the amount (which may be negative) of the field. */
    public static Date dateAdd(CalendarField argField, int argAmount, Date argDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(argDate);
        cal.add(argField.getCalendarField(), argAmount);
        return cal.getTime();
    }

    public static Date getFarPastDate() {
        return new Date(FAR_PAST.getTime());
    }

    public static Date getFarFutureDate() {
        return new Date(FAR_FUTURE.getTime());
    }

    private DateUtils() {}
}
