package dtv.data2.access;

/**
 * A record of the data layer.
 */
public interface IDataModel {
}
