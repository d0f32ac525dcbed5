/*
 * A service exception that carries only a message, for a request that matched no record.
 */
package dtv.data2x.impl.req;

import dtv.service.ServiceException;

/**
 * No record matched the request.
 */
public class NoRecordsFoundException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public NoRecordsFoundException(String argMessage) {
        super(argMessage);
    }
}
