package dtv.pos.inventory.level;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Singleton that maps the configured hierarchy level codes to level numbers and caches level and
 * parent lookups. MERCHLEVEL1 must be configured; levels 2 to 4 are optional.
 */
@SuppressWarnings("synthetic-access")
public class MerchHierHelper {

	
    // Configured name for each level of the item hierarchy
    public static final String MERCHLEVEL1 = ConfigurationMgr.getMerchHierLevel1Code();
    public static final String MERCHLEVEL2 = ConfigurationMgr.getMerchHierLevel2Code();
    public static final String MERCHLEVEL3 = ConfigurationMgr.getMerchHierLevel3Code();
    public static final String MERCHLEVEL4 = ConfigurationMgr.getMerchHierLevel4Code();
    // This should remain "ITEM" -- it is a standard level code. Item level is
    // the lowest level of MERCH Hierarchy
    public static final String ITEMLEVEL = "ITEM";
    
    private static final IQueryKey<IMerchandiseHierarchy> MERCH_HIERARCHY = new QueryKey<>(
            "MERCH_HIERARCHY", IMerchandiseHierarchy.class);
    private static final IQueryKey<DefaultQueryResult> MERCH_HIERARCHY_BY_LEVEL = new QueryKey<>(
            "MERCH_HIERARCHY_BY_LEVEL", DefaultQueryResult.class);

    private static final Logger logger_ = LogManager.getLogger(MerchHierHelper.class);

    /**
     * This must stay below the MERCHLEVEL constants. Static fields initialize in textual order,
     * and the constructor reads those constants. If it were declared first, they would still be
     * null and MERCHLEVEL1.toUpperCase() would throw.
     */
    private static final MerchHierHelper INSTANCE = new MerchHierHelper();

    public static MerchHierHelper getInstance() {
        return INSTANCE;
    }

    // Map of code of merchandise level to merchandise level. Built on
    // construction.
    private final Map<String, Integer> _codeToLevelMap;
    /**
     * Keyed by level code plus optional parent id. Entries are only ever added, never removed, so
     * results last for the life of the singleton. The stored arrays are handed to callers as is,
     * so callers must not modify them.
     */
    private final Map<String, IMerchandiseHierarchy[]> cache_ =
        new HashMap<>();

    /**
     * Builds the map of configured level codes to level numbers.
     */
    protected MerchHierHelper() {
        Map<String, Integer> codeToLevelMap = new HashMap<>();
        // Keys are upper-cased so that levelCodeToLevelNumber, which upper-cases its argument,
        // matches regardless of case. Level 1 has no null check, unlike levels 2 to 4.
        codeToLevelMap.put(MERCHLEVEL1.toUpperCase(), 1);
        if (MERCHLEVEL2 != null && MERCHLEVEL2.length() > 0) {
            codeToLevelMap.put(MERCHLEVEL2.toUpperCase(), 2);
        }
        if (MERCHLEVEL3 != null && MERCHLEVEL3.length() > 0) {
            codeToLevelMap.put(MERCHLEVEL3.toUpperCase(), 3);
        }
        if (MERCHLEVEL4 != null && MERCHLEVEL4.length() > 0) {
            codeToLevelMap.put(MERCHLEVEL4.toUpperCase(), 4);
        }
        // ITEM is always level 5, even when fewer merchandise levels are configured.
        codeToLevelMap.put(ITEMLEVEL, 5);

        _codeToLevelMap = Collections.unmodifiableMap(codeToLevelMap);
    }

    /**
     * Returns one "id-name" string per row of the given level, for example "10-Apparel".
     */
    public List<String> enumerateItemHierarchyLevel(String argLevelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("argLevelCode", argLevelCode);

        List<DefaultQueryResult> list =
            DataFactory.getObjectByQueryNoThrow(MERCH_HIERARCHY_BY_LEVEL, params);

        List<String> result = new ArrayList<>(list.size());
        for (DefaultQueryResult res : list) {
            result.add(res.get("hierarchyId") + "-" + res.get("hierarchyName"));
        }

        return result;
    }
    
    /**
     * Returns the child IMerchandiseHierarchy nodes for the argParent.
     * 
     * @param argParent the parent IMerchandiseHierarchy node
     * @return IMerchandiseHierarchy[] of child nodes of argParent
     */
    public IMerchandiseHierarchy[] getChildren(IMerchandiseHierarchy argParent) {
        // A null parent means the top of the tree, so the level 1 nodes are returned, and those
        // come from the cache.
        if (argParent == null)
            return getMerchLevel1DataModels();

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argParentId", argParent.getHierarchyId());
            String parentLevelCode = argParent.getLevelCode();
            // The child level is the one below the parent's level. For a level 4 parent or an
            // unmatched code, no argLevelCode is set and the query filters by parent id only.
            // Unlike getHierarchy, these results are not cached.
            if (MERCHLEVEL1.equalsIgnoreCase(parentLevelCode)) {
                params.put("argLevelCode", MERCHLEVEL2);
            } else if (MERCHLEVEL2.equalsIgnoreCase(parentLevelCode)) {
                params.put("argLevelCode", MERCHLEVEL3);
            } else if (MERCHLEVEL3.equalsIgnoreCase(parentLevelCode)) {
                params.put("argLevelCode", MERCHLEVEL4);
            }

            List<IMerchandiseHierarchy> results =
                DataFactory.getObjectByQuery(MERCH_HIERARCHY, params);

            return results.toArray(new IMerchandiseHierarchy[results.size()]);
        } catch (ObjectNotFoundException ex) {
            logger_.info("No Merch Hier found Found", ex);
            return new IMerchandiseHierarchy[0];
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION while attempting to get merch hierarchy children", ex);
            return new IMerchandiseHierarchy[0];
        }
    }

    /**
     * Returns the translation key for the argLevelCode (built from the level number of the code). If the argLevelCode is
     * set to ITEM, the translation key for item is returned.
     * 
     * @param argLevelCode String containing the merch level code (such as MERCHLEVELN or ITEM)
     * @return String containing the translation key for the level code
     */
    public String getHierarchyCodeAsTranslatableKey(String argLevelCode) {
        // ITEM is matched case-insensitively. Any other code maps through its level number, for
        // example the level 3 code gives "_merchLevel3".
        if (ITEMLEVEL.equalsIgnoreCase(argLevelCode)) {
            return "_item";
        } else {
            return "_merchLevel" + levelCodeToLevelNumber(argLevelCode);
        }
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL1
     * 
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel1DataModels() {
        return getHierarchy(MERCHLEVEL1);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL2
     * 
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel2DataModels() {
        return getHierarchy(MERCHLEVEL2);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL2 and have the parent ID equal to argParentId.
     * 
     * @param argParentId
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel2DataModels(String argParentId) {
        return getHierarchy(MERCHLEVEL2, argParentId);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL3
     * 
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel3DataModels() {
        return getHierarchy(MERCHLEVEL3);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL3 and have the parent ID equal to argParentId.
     * 
     * @param argParentId
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel3DataModels(String argParentId) {
        return getHierarchy(MERCHLEVEL3, argParentId);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL4
     * 
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel4DataModels() {
        return getHierarchy(MERCHLEVEL4);
    }

    /**
     * Returns all IMerchandiseHierarchy that are MERCHLEVEL4 and have the parent ID equal to argParentId.
     * 
     * @param argParentId
     * @return IMerchandiseHierarchy[]
     */
    public IMerchandiseHierarchy[] getMerchLevel4DataModels(String argParentId) {
        return getHierarchy(MERCHLEVEL4, argParentId);
    }

    public String itemHierarchyDescription(String argLevelCode, String argHierarchyId) {
        DefaultQueryResult res = readItemHierarchyRecord(argLevelCode, argHierarchyId);
        if (res == null)
            return null;

        // The stored name is run through a simple formattable and rendered for the VIEW context. A
        // missing record gives null, not an empty string.
        return FormattableFactory.getInstance().getSimpleFormattable((String) res.get("hierarchyName"))
                .toString(OutputContextType.VIEW);
    }

    public String itemHierarchyIdAndDescription(String argLevelCode, String argHierarchyId) {
        DefaultQueryResult res = readItemHierarchyRecord(argLevelCode, argHierarchyId);
        if (res == null)
            return null;

        // Name comes first, then id, for example "Apparel - 10". This is the reverse of the
        // "id-name" order in enumerateItemHierarchyLevel.
        return FormattableFactory.getInstance().getSimpleFormattable((String) res.get("hierarchyName"))
                .toString(OutputContextType.VIEW)
                + " - " + res.get("hierarchyId");
    }

    /**
     * Returns the hierarchy level number for the argLevelCode. Ie. MERCHLEVEL1 is level 1, MERCHLEVEL2 is level 2.
     * 
     * @param argLevelCode String containing the level code
     * @return int containing the level number
     */
    public int levelCodeToLevelNumber(String argLevelCode) {
        // argLevelCode must be non-null and one of the configured codes. An unknown code yields a
        // null Integer, and unboxing it throws NullPointerException.
        return _codeToLevelMap.get(argLevelCode.toUpperCase());
    }

    /**
     * 
     * @param argLevelCode
     * @return IMerchandiseHierarchy[]
     */
    private IMerchandiseHierarchy[] getHierarchy(String argLevelCode) {
        return getHierarchy(argLevelCode, null);
    }

    /**
     * Returns the IMerchandiseHierarchy for argLevelCode
     * 
     * @param argLevelCode
     * @param argParentId
     * @return IMerchandiseHierarchy[]
     */
    private IMerchandiseHierarchy[] getHierarchy(String argLevelCode,
        String argParentId) {
        // The parent id is appended with no separator, for example level "DEPT" and parent "10"
        // give "DEPT10". Level-only lookups use the bare code.
        String cacheKey = argLevelCode;
        if (argParentId != null) {
            cacheKey += argParentId;
        }
        // Only successful queries are stored. Failures return an empty array without caching, so
        // the next call queries again. An empty successful result is cached as an empty array and
        // is not requeried.
        if (cache_.get(cacheKey) == null) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("argLevelCode", argLevelCode);
                if (argParentId != null)
                    params.put("argParentId", argParentId);

                List<IMerchandiseHierarchy> results =
                    DataFactory.getObjectByQuery(MERCH_HIERARCHY, params);
                IMerchandiseHierarchy[] arrayResults =
                    results.toArray(new IMerchandiseHierarchy[results.size()]);
                cache_.put(cacheKey, arrayResults);
            } catch (ObjectNotFoundException ex) {
                logger_.info("No Merch Hier found Found", ex);
                return new IMerchandiseHierarchy[0];
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION while getting merch hierarchy for level: " + argLevelCode + " and parent: "
                        + argParentId, ex);
                return new IMerchandiseHierarchy[0];
            }
        }
        return cache_.get(cacheKey);
    }

    private DefaultQueryResult readItemHierarchyRecord(String argLevelCode, String argHierarchyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argLevelCode", argLevelCode);
        params.put("argHierarchyId", argHierarchyId);

        List<DefaultQueryResult> list =
            DataFactory.getObjectByQueryNoThrow(MERCH_HIERARCHY_BY_LEVEL, params);

        // Only the first matching row is used if several match.
        if ((list == null) || (list.isEmpty()))
            return null;

        return list.get(0);
    }
}
