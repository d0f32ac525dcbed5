/*
 * Holds one hierarchy node's id, level code, parent id and description; only the id and the level
 * code are exposed through IMerchandiseHierarchy.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IMerchandiseHierarchy;

/**
 * A merchandise hierarchy record (table ITM_MERCHANDISE_HIERARCHY).
 */
public class MerchandiseHierarchyModel implements IMerchandiseHierarchy {
    private String hierarchyId_;
    private String levelCode_;
    /**
     * Refers to the parent node by id rather than by object, so this model holds a single level
     * only.
     */
    private String parentId_;
    private String description_;

    @Override
    public String getHierarchyId() {
        return hierarchyId_;
    }

    public void setHierarchyId(String argHierarchyId) {
        hierarchyId_ = argHierarchyId;
    }

    @Override
    public String getLevelCode() {
        return levelCode_;
    }

    public void setLevelCode(String argLevelCode) {
        levelCode_ = argLevelCode;
    }

    public String getParentId() {
        return parentId_;
    }

    public void setParentId(String argParentId) {
        parentId_ = argParentId;
    }

    public String getDescription() {
        return description_;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }
}
