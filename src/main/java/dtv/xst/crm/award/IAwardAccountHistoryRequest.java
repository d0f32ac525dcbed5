package dtv.xst.crm.award;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.Date;

/**
 * A request for the award activity of a card between two dates (inclusive).
 */
public interface IAwardAccountHistoryRequest {
    ICustomerLoyaltyCard getLoyaltyCard();

    Date getHistoryStartDate();

    void setHistoryStartDate(Date argHistoryStartDate);

    Date getHistoryEndDate();

    void setHistoryEndDate(Date argHistoryEndDate);

    void setCurrencyId(String argCurrencyId);

    void setUserId(String argUserId);
}
