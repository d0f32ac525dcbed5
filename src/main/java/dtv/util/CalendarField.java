package dtv.util;

import java.util.Calendar;

/**
 * The calendar fields that {@link DateUtils#dateAdd} can add to.
 */
public enum CalendarField {
    DAY(Calendar.DATE);

    private final int calendarField_;

    CalendarField(int argCalendarField) {
        calendarField_ = argCalendarField;
    }

    /** The {@link Calendar} field constant. */
    public int getCalendarField() {
        return calendarField_;
    }
}
