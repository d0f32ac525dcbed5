package dtv.xst.daocommon;

/**
 * A node of a hierarchy that knows its parent (null at the top).
 */
public interface IHierarchyItem extends IHierarchyElement {
    IHierarchyItem getParent();
}
