package dtv.pos.customer.loyalty;

/**
 * Constants of loyalty processing.
 */
public final class LoyaltyConstants {
    /** The type code (DSC_DISCOUNT.TYPE_CODE) shared by all award discounts. */
    public static final String AWARD_DISCOUNT_TYPE_CODE = "AWARD";

    private LoyaltyConstants() {}
}
