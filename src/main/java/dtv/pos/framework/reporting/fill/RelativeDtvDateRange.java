/*
 * Computes a calendar week or month range from the transaction date each time a bound is read:
 * getStart aligns to the period's first day and shifts by the offset, and getEndDate adds one
 * period and steps back a day.
 */
package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.temp.InjectionHammer;

import java.util.Calendar;
import java.util.Date;

/**
 * A whole week or month, counted from the one holding the transaction date, worked out each time it
 * is read. Weeks start on the first day of the week of the default locale. Shows as its translated
 * name.
 */
public final class RelativeDtvDateRange implements IDtvDateRange {
    public static final RelativeDtvDateRange THIS_WEEK =
        new RelativeDtvDateRange("_relativeDateRangeThisWeek", Calendar.WEEK_OF_YEAR, 0);
    public static final RelativeDtvDateRange LAST_WEEK =
        new RelativeDtvDateRange("_relativeDateRangeLastWeek", Calendar.WEEK_OF_YEAR, -1);
    public static final RelativeDtvDateRange THIS_MONTH =
        new RelativeDtvDateRange("_relativeDateRangeThisMonth", Calendar.MONTH, 0);
    public static final RelativeDtvDateRange LAST_MONTH =
        new RelativeDtvDateRange("_relativeDateRangeLastMonth", Calendar.MONTH, -1);

    private static final RelativeDtvDateRange[] INSTANCES = {THIS_WEEK, LAST_WEEK, THIS_MONTH, LAST_MONTH};

    /** The relative ranges, in the order they are offered. */
    public static RelativeDtvDateRange[] getInstances() {
        return INSTANCES.clone();
    }

    private final String nameKey_;
    private final int calendarField_;
    private final int offset_;

    private RelativeDtvDateRange(String argNameKey, int argCalendarField, int argOffset) {
        nameKey_ = argNameKey;
        calendarField_ = argCalendarField;
        offset_ = argOffset;
    }

    @Override
    public Date getStartDate() {
        return getStart().getTime();
    }

    @Override
    public Date getEndDate() {
        Calendar cal = getStart();
        // From the start, one period on less a day gives the last day: THIS_MONTH on 15 March runs
        // from 1 March to 31 March, and LAST_MONTH to the end of February, 28 or 29.
        cal.add(calendarField_, 1);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable(nameKey_).toString(OutputContextType.VIEW);
    }

    private Calendar getStart() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(InjectionHammer.getInstance(TransDateProvider.class).getDate());
        if (calendarField_ == Calendar.MONTH) {
            // Setting day 1 before shifting months avoids clamping: 31 March less one month would
            // land on 28 or 29 February.
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Steps back to the week's first day; the +7 keeps the remainder non-negative, e.g.
            // Sunday with Monday first gives (1 - 2 + 7) % 7 = 6 days back.
            cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
        }
        cal.add(calendarField_, offset_);
        return cal;
    }
}
