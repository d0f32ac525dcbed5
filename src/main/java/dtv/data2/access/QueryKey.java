package dtv.data2.access;

/**
 * A query name with its row type.
 *
 * @param <T> the row type
 */
public class QueryKey<T> implements IQueryKey<T> {
    private final String name_;
    private final Class<T> resultClass_;

    public QueryKey(String argName, Class<T> argResultClass) {
        name_ = argName;
        resultClass_ = argResultClass;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public Class<T> getResultClass() {
        return resultClass_;
    }
}
