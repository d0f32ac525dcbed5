package dtv.xst.dao.sec.impl;

import dtv.xst.dao.sec.IGroup;

/**
 * A security group, as read from the group columns of the membership and privilege tables.
 */
public class GroupModel implements IGroup {
    private String groupId_;

    @Override
    public String getGroupId() {
        return groupId_;
    }

    public void setGroupId(String argGroupId) {
        groupId_ = argGroupId;
    }
}
