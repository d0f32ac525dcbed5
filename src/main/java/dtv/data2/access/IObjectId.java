package dtv.data2.access;

/**
 * The key of a record. Its bean properties name the key columns of the record's table.
 */
public interface IObjectId {
}
