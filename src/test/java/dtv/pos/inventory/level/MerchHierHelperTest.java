/*
 * Tests a merchandise hierarchy helper against six seeded rows: two departments, each with one
 * subdepartment and one class below it. The checks cover per-level lookups with and without a
 * parent id, child lookups, description formatting and the mapping of level codes to numbers and
 * translation keys. Rows are inserted once for the whole class, and the cache test adds one more
 * row. Tests therefore share database state, and the helper from getInstance keeps results between
 * calls.
 */
package dtv.pos.inventory.level;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.xst.dao.itm.IMerchandiseHierarchy;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MerchHierHelperTest {
    /**
     * Obtained from getInstance rather than constructed, so the cache test can observe results
     * kept from an earlier call.
     */
    private final MerchHierHelper helper_ = MerchHierHelper.getInstance();

    @BeforeAll
    static void rows() {
        // Columns read as id, level code, parent id and description, which matches how the
        // expectations use them; departments have a NULL parent.
        sql("INSERT INTO ITM_MERCHANDISE_HIERARCHY VALUES ('10', 'DEPARTMENT', NULL, 'Apparel'),"
            + " ('20', 'DEPARTMENT', NULL, 'Home'), ('11', 'SUBDEPARTMENT', '10', 'Shirts'),"
            + " ('21', 'SUBDEPARTMENT', '20', 'Kitchen'), ('111', 'CLASS', '11', 'Polo'),"
            + " ('211', 'CLASS', '21', 'Pans')");
    }

    private static List<String> ids(IMerchandiseHierarchy[] argNodes) {
        // Reduces nodes to their ids so assertEquals compares order as well as content.
        return Arrays.stream(argNodes).map(IMerchandiseHierarchy::getHierarchyId).toList();
    }

    @Test
    void levelsAndChildren() {
        // DEPARTMENT, SUBDEPARTMENT and CLASS rows answer levels 1 to 3. Level 4 has no rows and
        // gives an empty array, not null.
        assertEquals(List.of("10", "20"), ids(helper_.getMerchLevel1DataModels()));
        assertEquals(List.of("11", "21"), ids(helper_.getMerchLevel2DataModels()));
        assertEquals(List.of("21"), ids(helper_.getMerchLevel2DataModels("20")));
        assertEquals(List.of("111"), ids(helper_.getMerchLevel3DataModels("11")));
        assertEquals(0, helper_.getMerchLevel4DataModels().length);

        // A null parent yields the top level, the same two departments as level 1.
        assertEquals(List.of("10", "20"), ids(helper_.getChildren(null)));
        IMerchandiseHierarchy apparel = helper_.getMerchLevel1DataModels()[0];
        assertEquals(List.of("11"), ids(helper_.getChildren(apparel)));
    }

    @Test
    void namesAndLevelCodes() {
        // Entries are formatted as id, hyphen, description, in id order.
        assertEquals(List.of("10-Apparel", "20-Home"), helper_.enumerateItemHierarchyLevel("DEPARTMENT"));
        assertEquals("Shirts", helper_.itemHierarchyDescription("SUBDEPARTMENT", "11"));
        // The id-and-description form puts the description first. Id 11 is a subdepartment, so
        // asking for it as a DEPARTMENT returns null.
        assertEquals("Shirts - 11", helper_.itemHierarchyIdAndDescription("SUBDEPARTMENT", "11"));
        assertNull(helper_.itemHierarchyDescription("SUBDEPARTMENT", "99"));
        assertNull(helper_.itemHierarchyIdAndDescription("DEPARTMENT", "11"));

        // Level codes match regardless of case; class is 3 and item is 5.
        assertEquals(3, helper_.levelCodeToLevelNumber("class"));
        assertEquals(5, helper_.levelCodeToLevelNumber("item"));
        // Hierarchy levels map to a numbered merchLevel key, while item gets its own key.
        assertEquals("_merchLevel2", helper_.getHierarchyCodeAsTranslatableKey("SubDepartment"));
        assertEquals("_item", helper_.getHierarchyCodeAsTranslatableKey("Item"));
    }

    @Test
    void cacheKeepsASuccessfulResult() {
        // The first call stores the result for parent 21. After 212 is inserted, the same call
        // still returns only 211, while getChildren reads both rows.
        assertEquals(List.of("211"), ids(helper_.getMerchLevel3DataModels("21")));
        sql("INSERT INTO ITM_MERCHANDISE_HIERARCHY VALUES ('212', 'CLASS', '21', 'Pots')");
        assertEquals(List.of("211"), ids(helper_.getMerchLevel3DataModels("21")));
        // children are not cached
        assertEquals(List.of("211", "212"), ids(helper_.getChildren(helper_.getMerchLevel2DataModels("20")[0])));
    }
}
