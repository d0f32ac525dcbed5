package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.type.IDtvDate;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;

import java.util.Date;

/**
 * A date a number of days from the transaction date, worked out each time it is read. Shows as its
 * translated name.
 */
public final class RelativeDtvDate implements IDtvDate {
    public static final RelativeDtvDate TODAY = new RelativeDtvDate("_relativeDateToday", 0);
    public static final RelativeDtvDate YESTERDAY = new RelativeDtvDate("_relativeDateYesterday", -1);
    public static final RelativeDtvDate TOMORROW = new RelativeDtvDate("_relativeDateTomorrow", 1);

    private static final RelativeDtvDate[] INSTANCES = {TODAY, YESTERDAY, TOMORROW};

    /** The relative dates, in the order they are offered. */
    public static RelativeDtvDate[] getInstances() {
        return INSTANCES.clone();
    }

    private final String nameKey_;
    private final int days_;

    private RelativeDtvDate(String argNameKey, int argDays) {
        nameKey_ = argNameKey;
        days_ = argDays;
    }

    @Override
    public Date getDate() {
        Date transDate = InjectionHammer.getInstance(TransDateProvider.class).getDate();
        return DateUtils.dateAdd(CalendarField.DAY, days_, transDate);
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable(nameKey_).toString(OutputContextType.VIEW);
    }
}
