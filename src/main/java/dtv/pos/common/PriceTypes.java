package dtv.pos.common;

/**
 * Price types named by the library; the name is the price type code of a price row.
 */
public enum PriceTypes {
    REGULAR_PRICE, MAXIMUM_RETAIL_PRICE
}
