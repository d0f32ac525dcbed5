package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * The loyalty card is not active.
 */
public class CardInactiveException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public CardInactiveException(String argMessage) {
        super(argMessage);
    }
}
