package dtv.xst.crm.loyalty;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.Date;

/**
 * A request for the loyalty activity of a card between two dates (inclusive).
 */
public interface ILoyaltyAccountHistoryRequest {
    ICustomerLoyaltyCard getLoyaltyCard();

    Date getHistoryStartDate();

    void setHistoryStartDate(Date argHistoryStartDate);

    Date getHistoryEndDate();

    void setHistoryEndDate(Date argHistoryEndDate);

    void setCurrencyId(String argCurrencyId);

    void setUserId(String argUserId);
}
