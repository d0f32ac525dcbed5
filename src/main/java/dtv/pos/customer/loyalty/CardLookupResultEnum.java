package dtv.pos.customer.loyalty;

/**
 * Whether a loyalty card may be assigned to a customer, as found by
 * {@link LoyaltyHelper#checkCardAssignability}.
 */
public enum CardLookupResultEnum {
    ASSIGNABLE, CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER, CARD_ALREADY_ASSIGNED, NO_RECORDS_FOUND, CARD_EXPIRED,
    INVALID_CARD;
}
