package dtv.xst.crm.loyalty;

/**
 * A request to look a card up by its number, for a party or (null) for any.
 */
public interface ILoyaltyCardRetrieveRequest {
    String getCardNumber();

    Long getPartyId();

    void setCurrencyId(String argCurrencyId);

    void setUserId(String argUserId);
}
