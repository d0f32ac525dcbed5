package dtv.xst.dao.itm;

/**
 * A node of the merchandise hierarchy (a department, a class ...).
 */
public interface IMerchandiseHierarchy {
    String getHierarchyId();

    String getLevelCode();
}
