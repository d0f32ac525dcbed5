package dtv.xst.dao.itm;

import java.math.BigDecimal;

/**
 * The options of an item that shelf labels show.
 */
public interface IItemOptions {
    BigDecimal getCompareAtPrice();

    String getPartNumber();
}
