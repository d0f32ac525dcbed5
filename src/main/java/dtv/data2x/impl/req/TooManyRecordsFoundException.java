package dtv.data2x.impl.req;

import dtv.service.ServiceException;

/**
 * More records matched the request than the service returns.
 */
public class TooManyRecordsFoundException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public TooManyRecordsFoundException(String argMessage) {
        super(argMessage);
    }
}
