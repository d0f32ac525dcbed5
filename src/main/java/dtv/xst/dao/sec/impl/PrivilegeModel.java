/*
 * Holds the id of one privilege that security groups can be granted; the getter returns what the
 * setter last stored.
 */
package dtv.xst.dao.sec.impl;

import dtv.xst.dao.sec.IPrivilege;

/**
 * A privilege record (table SEC_PRIVILEGE).
 */
public class PrivilegeModel implements IPrivilege {
    private String privilegeId_;

    @Override
    public String getPrivilegeId() {
        return privilegeId_;
    }

    public void setPrivilegeId(String argPrivilegeId) {
        privilegeId_ = argPrivilegeId;
    }
}
