/*
 * Holds one kit component row, with its item id, description and quantity per kit, each filled by
 * a setter and read back through the matching getter.
 */
package dtv.pos.kits;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

public class KitComponentDetailResult
    extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String        itemId;
    /**
     * Left at 0 until setQuantity is called.
     */
    private int           quantityPerKit;
    private String        description;

    public KitComponentDetailResult() {
        super();
    }

    public String getComponentItemDesc() {
        return description;
    }

    public String getComponentItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantityPerKit;
    }

    public void setComponentItemDesc(String argDescription) {
        description = argDescription;
    }

    public void setComponentItemId(String argItemId) {
        itemId = argItemId;
    }

    public void setQuantity(int argQuantityPerKit) {
        quantityPerKit = argQuantityPerKit;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // Returns no object id, since the result carries only the three component values.
        return null;
    }
}
