/*
 * Defines a fixed set of three reason codes as constants, each carrying its name. Modifiers store
 * the name as a string, which is meant to equal a constant's getName or toString. Unlike
 * TenderCategory, there is no lookup map, so finding a constant from a stored name means comparing
 * names.
 */
package dtv.xst.dao.trl;

/**
 * Why a line's price was changed.
 */
public final class RetailPriceModifierReasonCode {
    public static final RetailPriceModifierReasonCode DEAL = new RetailPriceModifierReasonCode("DEAL");
    public static final RetailPriceModifierReasonCode TRANSACTION_DISCOUNT =
        new RetailPriceModifierReasonCode("TRANSACTION_DISCOUNT");
    public static final RetailPriceModifierReasonCode PRICE_OVERRIDE =
        new RetailPriceModifierReasonCode("PRICE_OVERRIDE");

    private final String name_;

    private RetailPriceModifierReasonCode(String argName) {
        name_ = argName;
    }

    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
