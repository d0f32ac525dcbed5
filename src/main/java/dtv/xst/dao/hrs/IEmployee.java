package dtv.xst.dao.hrs;

import dtv.xst.daocommon.ISystemUser;

import java.util.Date;

/**
 * An employee.
 */
public interface IEmployee extends ISystemUser {
    String getEmployeeId();

    String getLoginId();

    boolean isLockedOut();

    void setLockedOut(boolean argLockedOut);

    /** The time at which the lockout may be lifted. */
    Date getLockedOutTimestamp();

    void setLockedOutTimestamp(Date argLockedOutTimestamp);

    /** The password in use, or null. */
    IEmployeePassword getCurrentPassword();

    /** True when the employee's termination date is on or before the date. */
    boolean isTerminated(Date argDate);

    boolean isInactive();
}
