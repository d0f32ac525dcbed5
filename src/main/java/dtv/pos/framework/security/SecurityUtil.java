package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.sec.IPrivilege;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Privileges and access levels: a user is granted a privilege when one of the user's groups holds
 * it.
 */
@Singleton
public class SecurityUtil {
    private static final IQueryKey<IPrivilege> PRIVILEGE = new QueryKey<>("PRIVILEGE", IPrivilege.class);
    private static final IQueryKey<IGroup> PRIVILEGE_GROUPS = new QueryKey<>("PRIVILEGE_GROUPS", IGroup.class);

    /** The privilege of that id, or null when the database has none. */
    public IPrivilege getPrivilege(String argPrivilegeId) {
        List<IPrivilege> rows = DataFactory.getObjectByQueryNoThrow(PRIVILEGE,
            Collections.singletonMap("argPrivilegeId", argPrivilegeId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** GRANTED when one of the groups holds the privilege, else DENIED. */
    public IAccessLevel getAccessLevel(String argPrivilegeId, List<IGroup> argGroupMembership) {
        Set<String> holders = new HashSet<>();
        for (IGroup group : DataFactory.getObjectByQueryNoThrow(PRIVILEGE_GROUPS,
            Collections.singletonMap("argPrivilegeId", argPrivilegeId))) {
            holders.add(group.getGroupId());
        }
        for (IGroup group : argGroupMembership) {
            if (holders.contains(group.getGroupId())) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
