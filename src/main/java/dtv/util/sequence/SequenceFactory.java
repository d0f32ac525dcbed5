package dtv.util.sequence;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;

import java.util.Map;

/**
 * Numbers from named sequences kept in the database (table DAT_SEQUENCE). A sequence starts at 1
 * on its first use.
 */
public final class SequenceFactory {
    private static final IQueryKey<Object[]> NEXT_SEQUENCE_VALUE = new QueryKey<>("NEXT_SEQUENCE_VALUE", Object[].class);

    /** Moves the sequence on by one and gives its new value. */
    public static long getNextLongValue(String argSequenceName) {
        Object[] row = DataFactory.getObjectByQuery(NEXT_SEQUENCE_VALUE, Map.of("argSequenceId", argSequenceName)).get(0);
        return ((Number) row[0]).longValue();
    }

    private SequenceFactory() {}
}
