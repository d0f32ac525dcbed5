package dtv.data2.access;

import java.io.Serializable;

/**
 * A query row type filled through its setters.
 */
public abstract class AbstractQueryResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The key of the record the row stands for, or null when it has none. */
    protected abstract IObjectId getObjectIdImpl();
}
