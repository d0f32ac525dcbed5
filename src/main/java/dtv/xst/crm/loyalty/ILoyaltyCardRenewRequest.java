package dtv.xst.crm.loyalty;

import java.util.Date;

/**
 * A request to give a card a new expiration date.
 */
public interface ILoyaltyCardRenewRequest {
    String getCardNumber();

    Date getExpirationDate();
}
