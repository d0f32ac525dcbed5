package dtv.pos.common;

/**
 * An operation could not be carried out.
 */
public class OpExecutionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public OpExecutionException(Throwable argCause) {
        super(argCause);
    }
}
