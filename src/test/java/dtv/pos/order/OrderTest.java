/*
 * Tests the order deposit validator, which is built after three system properties name the deposit
 * basis, calculation and value, and which derives a minimum deposit from an order's lines, tax and
 * shipping. It then validates an offered amount against that minimum and the balance due. Records
 * stand in for the order interfaces. Properties are cleared after each test so the defaults hold
 * when a test sets none, and the US locale fixes the currency symbol in the message. A final test
 * checks order constants.
 */
package dtv.pos.order;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrderTest {

    /**
     * Record components carry the getter names, so the generated accessors implement the interface
     * methods directly.
     */
    record Detail(boolean getVoid, BigDecimal getExtendedPrice, BigDecimal getTaxAmount, BigDecimal getQuantity)
        implements IOrderLineDetail {}

    record Line(List<IOrderLineDetail> getOrderLineDetails, String getTaxType) implements IOrderLine {}

    record Order(String getOrderType, BigDecimal getBalanceDue, BigDecimal getShippingFee, List<IOrderLine> getOrderLines)
        implements IOrder {}

    private static Detail detail(String argPrice, String argTax, String argQty) {
        return new Detail(false, new BigDecimal(argPrice), new BigDecimal(argTax), new BigDecimal(argQty));
    }

    private static Order pickup(String argBalance, String argShipping, IOrderLine... argLines) {
        return new Order("STANDARD_PICKUP", new BigDecimal(argBalance),
            argShipping == null ? null : new BigDecimal(argShipping), List.of(argLines));
    }

    /**
     * The properties are set before the constructor runs, so the new validator is built with these
     * settings.
     */
    private static DepositValidator validator(String argBasis, String argCalculation, String argValue) {
        System.setProperty("dtv.orderDepositBasis", argBasis);
        System.setProperty("dtv.orderDepositCalculation", argCalculation);
        System.setProperty("dtv.orderDepositValue", argValue);
        return new DepositValidator();
    }

    @BeforeAll
    static void usLocale() {
        Locale.setDefault(Locale.US);
    }

    @AfterEach
    void clearSettings() {
        System.clearProperty("dtv.orderDepositBasis");
        System.clearProperty("dtv.orderDepositCalculation");
        System.clearProperty("dtv.orderDepositValue");
    }

    @Test
    void depositIsValidated() {
        DepositValidator validator = new DepositValidator();
        // defaults: TRANSACTION basis, 10 percent of the tax-inclusive total, plus shipping
        Order order = pickup("120.00", "5.00", new Line(List.of(detail("100.00", "8.00", "1")), null));
        // 10 percent of 100.00 plus 8.00 tax gives 10.80, and adding 5.00 shipping gives 15.80.
        assertEquals(new BigDecimal("15.80"), validator.getAmount(order));

        IValidationResult low = validator.validateAmount(order, new BigDecimal("15.79"));
        assertFalse(low.isValid());
        assertEquals("The deposit must be at least $15.80.", low.getMessage().toString(OutputContextType.VIEW));
        // An amount above the 120.00 balance due fails. The exact minimum returns the shared
        // SUCCESS instance, and the exact balance is valid.
        assertFalse(validator.validateAmount(order, new BigDecimal("120.01")).isValid());
        assertSame(IValidationResult.SUCCESS, validator.validateAmount(order, new BigDecimal("15.80")));
        assertTrue(validator.validateAmount(order, new BigDecimal("120.00")).isValid());
    }

    @Test
    void deliveryTakesBalanceDue() {
        // A lower-case delivery type is still recognized. The deposit is the whole 42.00 balance
        // due, with the 9.00 shipping not added.
        Order order = new Order("standard_delivery", new BigDecimal("42.00"), new BigDecimal("9.00"),
            List.of(new Line(List.of(detail("40.00", "2.00", "1")), null)));
        assertEquals(new BigDecimal("42.00"), new DepositValidator().getAmount(order));
    }

    @Test
    void itemPercentRoundsEachLineAndSkipsVoidAndOtherTax() {
        DepositValidator validator = validator("ITEM", "PERCENT", "15");
        // 0.15 of the tax-inclusive 0.10 is 0.015, rounded to 0.02 on each line: 0.04, not 0.03
        Line taxed = new Line(List.of(detail("0.08", "0.02", "1"), detail("0.10", "0.00", "1"),
            new Detail(true, BigDecimal.TEN, BigDecimal.ONE, BigDecimal.ONE)), "Tax");
        // The VAT line counts only its price: 15 percent of 10.00 is 1.50, and with the taxed
        // line's 0.04 this gives 1.54, with no shipping.
        Line vat = new Line(List.of(detail("10.00", "2.00", "1")), "VAT");
        assertEquals(new BigDecimal("1.54"), validator.getAmount(pickup("100", null, taxed, vat)));
    }

    @Test
    void amountCalculations() {
        Line line = new Line(List.of(detail("30.00", "0", "3")), null);
        // Per item, 5 times the quantity 3 gives 15.00. Per transaction, a flat 5 plus 2 shipping
        // gives 7.00, whatever the number of lines.
        assertEquals(new BigDecimal("15.00"), validator("ITEM", "AMOUNT", "5").getAmount(pickup("100", null, line)));
        assertEquals(new BigDecimal("7.00"),
            validator("TRANSACTION", "AMOUNT", "5").getAmount(pickup("100", "2", line, line)));
    }

    @Test
    void orderSettings() {
        assertTrue(OrderConstants.getCancellableOrderLineStatuses()
            .containsAll(List.of(OrderLineStatus.NEW, OrderLineStatus.OPEN)));
        // Exactly two statuses are cancellable, and the location prompt is off for pickup orders.
        assertEquals(2, OrderConstants.getCancellableOrderLineStatuses().size());
        assertFalse(OrderConstants.isOrderLocationConfirmationPromptEnabled(OrderType.STANDARD_PICKUP));
    }
}
