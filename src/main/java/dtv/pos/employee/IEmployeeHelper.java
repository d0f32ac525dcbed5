package dtv.pos.employee;

import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

/**
 * Finds employees.
 */
public interface IEmployeeHelper {
    /** The employee of that id of the configured id type (login id or employee id), or null. */
    IEmployee getEmployee(String argId);

    /** The employee of that employee id, or null. */
    IEmployee getEmployeeById(String argEmployeeId);

    /** The employee of that login id, or null. */
    ISystemUser getEmployeeByLoginId(String argLoginId);
}
