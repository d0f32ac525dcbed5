/*
 * Holds the card and the date range shared by the award and loyalty history requests. The card is
 * fixed at construction, and both dates stay null until their setters are called.
 */
package dtv.xst.crm.impl;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.Date;

/**
 * A request for the history of a card between two dates.
 */
public abstract class AbstractHistoryRequest extends AbstractServiceRequest {
    /**
     * Final, so a request always concerns the card it was built with.
     */
    private final ICustomerLoyaltyCard loyaltyCard_;
    private Date historyStartDate_;
    private Date historyEndDate_;

    protected AbstractHistoryRequest(ICustomerLoyaltyCard argLoyaltyCard) {
        loyaltyCard_ = argLoyaltyCard;
    }

    public ICustomerLoyaltyCard getLoyaltyCard() {
        return loyaltyCard_;
    }

    public Date getHistoryStartDate() {
        return historyStartDate_;
    }

    public void setHistoryStartDate(Date argHistoryStartDate) {
        historyStartDate_ = argHistoryStartDate;
    }

    public Date getHistoryEndDate() {
        return historyEndDate_;
    }

    public void setHistoryEndDate(Date argHistoryEndDate) {
        historyEndDate_ = argHistoryEndDate;
    }
}
