package dtv.data2.access.exception;

/**
 * The database could not be read or written.
 */
public class PersistenceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PersistenceException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
