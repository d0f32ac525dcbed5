/*
 * Looks up one employee by employee id or login id through a named database query, choosing the
 * parameter from the configured id type.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.hrs.IEmployee;

import java.util.List;
import java.util.Map;

/**
 * Finds employees in the database.
 */
public class EmployeeHelper implements IEmployeeHelper {
    private static final IQueryKey<IEmployee> EMPLOYEE = new QueryKey<>("EMPLOYEE", IEmployee.class);

    @Override
    public IEmployee getEmployee(String argId) {
        // Any id type other than "login_id", in any letter case, searches by employee id.
        return "login_id".equalsIgnoreCase(ConfigurationMgr.idType()) ? getEmployeeByLoginId(argId) : getEmployeeById(argId);
    }

    @Override
    public IEmployee getEmployeeById(String argEmployeeId) {
        return find("argEmployeeId", argEmployeeId);
    }

    @Override
    public IEmployee getEmployeeByLoginId(String argLoginId) {
        return find("argLoginId", argLoginId);
    }

    private static IEmployee find(String argParam, String argId) {
        // A null id returns null without a query; Map.of would reject a null value.
        if (argId == null) {
            return null;
        }
        List<IEmployee> rows = DataFactory.getObjectByQueryNoThrow(EMPLOYEE, Map.of(argParam, argId));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
