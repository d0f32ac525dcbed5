package dtv.pos.framework.systemcycle;

import dtv.util.DateUtils;
import dtv.util.IDateProvider;

import java.util.Date;

import javax.inject.Singleton;

/**
 * The transaction date: today (without the time), and the current date and time.
 */
@Singleton
public class TransDateProvider implements IDateProvider {

    @Override
    public Date getDate() {
        return DateUtils.clearTime(DateUtils.getNewDate());
    }

    public Date getDateTime() {
        return DateUtils.getNewDate();
    }
}
