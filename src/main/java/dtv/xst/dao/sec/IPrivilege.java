package dtv.xst.dao.sec;

/**
 * A privilege that security groups hold.
 */
public interface IPrivilege {
    String getPrivilegeId();
}
