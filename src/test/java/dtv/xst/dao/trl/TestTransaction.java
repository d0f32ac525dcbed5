/*
 * An in-memory retail transaction for tests. Line items sit in a public list that getLineItems
 * filters by class, and the amounts, post-void flag, sequence and data properties are public
 * fields a test sets directly.
 */
package dtv.xst.dao.trl;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.trl.impl.LineItemKeyModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A caller's transaction for tests: its lines in a list, its amounts and data properties in fields. */
public class TestTransaction implements IRetailTransaction, IHasDataProperty<IRetailTransaction> {
    public final List<Object> lines_ = new ArrayList<>();
    public final Map<String, Object> properties_ = new HashMap<>();
    public BigDecimal due_ = BigDecimal.ZERO;
    public BigDecimal total_ = BigDecimal.ZERO;
    public boolean postVoid_;
    public long seq_;

    public <T> List<T> getLineItems(Class<T> argType) {
        return lines_.stream().filter(argType::isInstance).map(argType::cast).toList();
    }

    /**
     * The type code is ignored, so every line of the requested class comes back whatever code is
     * asked for.
     */
    public <T> List<T> getLineItemsByTypeCode(String argTypeCode, Class<T> argType) { return getLineItems(argType); }
    public BigDecimal getAmountDue() { return due_; }
    /**
     * The rounded amount is always zero, whatever the lines are.
     */
    public BigDecimal getRoundedAmount() { return BigDecimal.ZERO; }
    public BigDecimal getTotal() { return total_; }
    public boolean getPostVoid() { return postVoid_; }
    public Object getDataPropertyValue(String argName) { return properties_.get(argName); }

    /**
     * The cast accepts only LineItemKeyModel lines. Each added line takes seq_ as its transaction
     * sequence, so seq_ must be set before lines are added.
     */
    public void addRetailTransactionLineItem(IRetailTransactionLineItem argLine) {
        ((LineItemKeyModel) argLine).setTransactionSequence(seq_);
        lines_.add(argLine);
    }
}
