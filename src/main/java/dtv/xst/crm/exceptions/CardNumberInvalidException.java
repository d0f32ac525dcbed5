package dtv.xst.crm.exceptions;

import dtv.service.ServiceException;

/**
 * The loyalty card number is not a valid number.
 */
public class CardNumberInvalidException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public CardNumberInvalidException(String argMessage) {
        super(argMessage);
    }
}
