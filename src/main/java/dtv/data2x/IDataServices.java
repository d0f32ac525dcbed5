package dtv.data2x;

import dtv.data2.access.IDataModel;

/**
 * Keeps track of the records that are to be saved along with the record that holds them.
 */
public interface IDataServices {
    /** Marks the record as to be saved (true) or not (false). */
    void makeDirty(IDataModel argModel, boolean argDirty);

    boolean isDirty(IDataModel argModel);
}
