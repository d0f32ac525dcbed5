package dtv.service;

/**
 * A call to an outside service failed or was refused.
 */
public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceException(String argMessage) {
        super(argMessage);
    }
}
