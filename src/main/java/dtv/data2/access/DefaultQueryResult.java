package dtv.data2.access;

import java.util.Map;
import java.util.TreeMap;

/**
 * A query row as column name to value; names are matched ignoring case.
 */
public class DefaultQueryResult {
    private final Map<String, Object> values_ = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Object get(String argColumnName) {
        return values_.get(argColumnName);
    }

    void put(String argColumnName, Object argValue) {
        values_.put(argColumnName, argValue);
    }
}
