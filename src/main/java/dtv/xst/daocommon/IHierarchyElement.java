package dtv.xst.daocommon;

/**
 * A node of a hierarchy: its level and its value at that level (e.g. STORE 101).
 */
public interface IHierarchyElement {
    String getLevelCode();

    String getLevelValue();
}
