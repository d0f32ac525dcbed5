package dtv.xst.dao.dsc;

/**
 * A discount that may be applied to a transaction or its lines.
 */
public interface IDiscount {
    String getDiscountCode();

    String getDescription();
}
