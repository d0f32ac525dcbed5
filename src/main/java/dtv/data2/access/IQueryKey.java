package dtv.data2.access;

/**
 * Names a query and the type that each of its rows becomes.
 *
 * @param <T> the row type
 */
public interface IQueryKey<T> {
    String getName();

    Class<T> getResultClass();
}
