package dtv.xst.query.results;

/**
 * A row of the item dimension value search.
 */
public class ItemDimensionValueQueryResult {
}
