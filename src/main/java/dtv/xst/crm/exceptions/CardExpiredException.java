/*
 * An unchecked service error that a loyalty call throws for an expired card.
 */
package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * The loyalty card has expired.
 */
public class CardExpiredException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public CardExpiredException(String argMessage) {
        super(argMessage);
    }
}
