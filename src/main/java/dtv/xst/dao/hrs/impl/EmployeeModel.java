/*
 * Holds an employee's own columns and fetches the current password and group membership through
 * named queries keyed by the employee id. Lockout and termination are plain state, and termination
 * is judged against a date the caller supplies. Both lookups run a query on every call and keep no
 * result.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.sec.IGroup;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An employee record (table HRS_EMPLOYEE). The current password (the one with the highest
 * sequence) and the group membership are read from their tables when asked for.
 */
public class EmployeeModel implements IEmployee {
    /**
     * Only the first row this query returns is used, so the query's ordering decides which
     * password counts as current.
     */
    private static final IQueryKey<IEmployeePassword> CURRENT_PASSWORD =
        new QueryKey<>("EMPLOYEE_CURRENT_PASSWORD", IEmployeePassword.class);
    private static final IQueryKey<IGroup> GROUPS = new QueryKey<>("EMPLOYEE_GROUPS", IGroup.class);

    private String employeeId_;
    private String loginId_;
    private boolean lockedOut_;
    private Date lockedOutTimestamp_;
    private Date terminationDate_;
    private boolean inactive_;

    @Override
    public String getEmployeeId() {
        return employeeId_;
    }

    public void setEmployeeId(String argEmployeeId) {
        employeeId_ = argEmployeeId;
    }

    @Override
    public String getLoginId() {
        return loginId_;
    }

    public void setLoginId(String argLoginId) {
        loginId_ = argLoginId;
    }

    @Override
    public boolean isLockedOut() {
        return lockedOut_;
    }

    @Override
    public void setLockedOut(boolean argLockedOut) {
        lockedOut_ = argLockedOut;
    }

    @Override
    public Date getLockedOutTimestamp() {
        return lockedOutTimestamp_;
    }

    @Override
    public void setLockedOutTimestamp(Date argLockedOutTimestamp) {
        lockedOutTimestamp_ = argLockedOutTimestamp;
    }

    public Date getTerminationDate() {
        return terminationDate_;
    }

    public void setTerminationDate(Date argTerminationDate) {
        terminationDate_ = argTerminationDate;
    }

    @Override
    public boolean isTerminated(Date argDate) {
        // A null termination date means not terminated; otherwise a termination date equal to
        // argDate counts, since only a later date fails. Terminated on the 10th: argDate the 9th
        // gives false, the 10th or 11th gives true.
        return terminationDate_ != null && !terminationDate_.after(argDate);
    }

    @Override
    public boolean isInactive() {
        return inactive_;
    }

    public void setInactive(boolean argInactive) {
        inactive_ = argInactive;
    }

    @Override
    public IEmployeePassword getCurrentPassword() {
        // No rows means no password, so null is returned instead of an exception.
        List<IEmployeePassword> rows = DataFactory.getObjectByQueryNoThrow(CURRENT_PASSWORD, Map.of("argEmployeeId", employeeId_));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<IGroup> getGroupMembership() {
        return DataFactory.getObjectByQueryNoThrow(GROUPS, Map.of("argEmployeeId", employeeId_));
    }
}
