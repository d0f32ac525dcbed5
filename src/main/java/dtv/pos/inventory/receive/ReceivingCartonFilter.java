/*
 * Line-item filter that either hides every line or passes all of them through, depending on a
 * configuration flag read once in the constructor; when lines are shown, an optional comparator
 * sorts them.
 */
package dtv.pos.inventory.receive;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceivingCartonFilter implements ILineItemFilter {

    private final boolean showCartons_;
    private Comparator<IDataModel> lineItemComparator_;

    public ReceivingCartonFilter() {
        showCartons_ = ConfigurationMgr.receivingCartonListOnDocument();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argItems) {
        
        if (showCartons_) {
            List<? extends IDataModel> l = argItems;
            if (lineItemComparator_ != null) {
                // Sorts a copy so the caller's list keeps its order; with no comparator the input
                // list itself is returned.
                l = new ArrayList<>(argItems);
                Collections.sort((List<IDataModel>) l, lineItemComparator_);
            }
            return l;
        } else {
            // Any input, even an empty one, yields an empty list.
            return Collections.emptyList();
        }
    }

    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        lineItemComparator_ = newComparator;
    }

}
