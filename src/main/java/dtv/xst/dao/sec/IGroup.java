package dtv.xst.dao.sec;

/**
 * A security group of employees.
 */
public interface IGroup {
    String getGroupId();
}
