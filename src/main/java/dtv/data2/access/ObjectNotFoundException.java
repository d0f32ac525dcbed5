package dtv.data2.access;

/**
 * A query that must find rows found none.
 */
public class ObjectNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(String argMessage) {
        super(argMessage);
    }
}
