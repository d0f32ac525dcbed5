/*
 * Line-item filter for receiving that drops voided lines and, under blind receiving, lines without
 * a positive pending count, then optionally sorts what remains; the blind flag is read once at
 * construction.
 */
package dtv.pos.inventory.receive;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceivingItemFilter implements ILineItemFilter {

    private final boolean isBlindReceiving_;
    private Comparator<IDataModel> lineItemComparator_;

    /**
     * Constructor
     */
    public ReceivingItemFilter() {
        isBlindReceiving_ = ConfigurationMgr.receivingIsBlind();
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.xst.daocommon.ILineItemFilter#filter(java.util.List)
     */
    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argLines) {
        // A new list is built, so the input is left unchanged; every element must be an
        // IInventoryDocumentLineItem or the cast throws ClassCastException.
        List<IDataModel> l = new ArrayList<>(argLines.size());
        for (int i = 0; i < argLines.size(); i++) {
            // Get the item
            IInventoryDocumentLineItem line = (IInventoryDocumentLineItem) argLines.get(i);
            // filter any void items
            if (!"VOID".equals(line.getTempStatusCode()) &&
                !"VOID".equals(line.getStatusCode())) {

                // if blind receiving, do not include items with
                // "receive to" count = 0 in the selectable items list
                if (!isBlindReceiving_ || NumberUtils.isPositive(line.getTempUnitCount())) {
                    l.add(line);
                }
            }
        }

        // Sorting runs after filtering, so the comparator sees only kept lines.
        if (lineItemComparator_ != null) {
            Collections.sort(l, lineItemComparator_);
        }

        return l;
    }

    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        lineItemComparator_ = newComparator;
    }
}
