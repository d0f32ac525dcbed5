package dtv.xst.daocommon;

import dtv.xst.dao.sec.IGroup;

import java.util.List;

/**
 * A user who logs in.
 */
public interface ISystemUser {
    /** The security groups the user belongs to. */
    List<IGroup> getGroupMembership();
}
