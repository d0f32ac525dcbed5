package dtv.pos.pricing;

import java.util.List;

/**
 * Provides a list of price type codes used in finding an item's best price, in priority order.
 *
 */
public interface IPriceCodeProvider {
    /** The 'Promotion Price' configuration string identifier. */
    public static final String PROMO_PRICE = "PROMO_PRICE";

    /**
     * Return a list of price codes sorted by priority.
     *
     * @return a list of price codes sorted by priority.
     */
    List<String> getApplicablePriceCodes();
}
