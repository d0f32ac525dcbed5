/*
 * Keeps the records marked to be saved in one shared set: makeDirty adds or removes a record, and
 * isDirty checks whether it is there.
 */
package dtv.data2x.impl;

import dtv.data2.access.IDataModel;
import dtv.data2x.IDataServices;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.inject.Singleton;

/**
 * The library's data services: the set of records marked as to be saved.
 */
@Singleton
public class DataServices implements IDataServices {
    /**
     * Records are matched by identity rather than equals, and the set is synchronized for
     * concurrent callers.
     */
    private final Set<IDataModel> dirty_ = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    @Override
    public void makeDirty(IDataModel argModel, boolean argDirty) {
        if (argDirty) {
            dirty_.add(argModel);
        } else {
            dirty_.remove(argModel);
        }
    }

    @Override
    public boolean isDirty(IDataModel argModel) {
        return dirty_.contains(argModel);
    }
}
