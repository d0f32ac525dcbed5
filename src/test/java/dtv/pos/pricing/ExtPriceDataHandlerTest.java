/*
 * Tests the extended price cell of a sale line. With discount rollup on in the parent transaction,
 * the cell shows the base extended price less line item discounts; with it off, the cell shows the
 * line's extended amount. Expected text goes through the same money formatter, and a non-line
 * value is rejected.
 */
package dtv.pos.pricing;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.util.Money;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.TestTransaction;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExtPriceDataHandlerTest {

    private static TestTransaction trans(boolean argRollup) {
        TestTransaction trans = new TestTransaction();
        // Rollup is read from the parent transaction's properties, so the test switches it by
        // swapping the transaction.
        trans.properties_.put("DISCOUNT_ROLLUP", argRollup);
        return trans;
    }

    record Modifier(String getRetailPriceModifierReasonCode, BigDecimal getExtendedAmount, boolean getVoid)
        implements IRetailPriceModifier {}

    /**
     * The formatter builds the expected text, so the assertions do not depend on the currency
     * layout.
     */
    private static String money(String argAmount) {
        return FormatterFactory.getInstance().getMoneyFormatter()
            .format(new Money(new BigDecimal(argAmount), Currency.getInstance("USD")), OutputContextType.VIEW);
    }

    @Test
    void extendedPriceWithAndWithoutRollup() {
        ExtPriceDataHandler handler = InjectionHammer.getInstance(ExtPriceDataHandler.class);
        SaleReturnLineItemModel line = new SaleReturnLineItemModel();
        line.setBaseExtendedPrice(new BigDecimal("20.00"));
        line.setExtendedAmount(new BigDecimal("14.00"));
        // Of these modifiers only the first, an unvoided line item discount with an amount, is
        // expected to count. Deals, voided entries, overrides and null amounts are left out.
        line.setRetailPriceModifiers(List.of(new Modifier("LINE_ITEM_DISCOUNT", new BigDecimal("3.00"), false),
            new Modifier("DEAL", new BigDecimal("2.00"), false), new Modifier("LINE_ITEM_DISCOUNT", BigDecimal.ONE, true),
            new Modifier("PRICE_OVERRIDE", BigDecimal.ONE, false), new Modifier("LINE_ITEM_DISCOUNT", null, false)));

        line.setParentTransaction(trans(true));
        // 20.00 less the one 3.00 discount gives 17.00; subtracting the 2.00 deal as well would
        // give 15.00.
        assertEquals(money("17.00"), handler.buildCellContent(null, line).getText());
        line.setParentTransaction(trans(false));
        assertEquals(money("14.00"), handler.buildCellContent(null, line).getText());
        // Anything other than a sale line is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> handler.buildCellContent(null, "not a line"));
    }
}
