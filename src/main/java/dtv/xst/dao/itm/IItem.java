package dtv.xst.dao.itm;

import java.math.BigDecimal;

/**
 * An item of the catalogue.
 */
public interface IItem {
    long getOrganizationId();

    String getItemId();

    String getDescription();

    BigDecimal getListPrice();

    /** The name of its {@link dtv.pos.iframework.type.ItemType}. */
    String getItemTypeCode();

    /** Its options; an empty one when it has none. */
    IItemOptions getOptions();
}
