package dtv.pos.order;

import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.xom.IOrder;

import java.math.BigDecimal;

/**
 * Interface for an object that can calculate an amount required for payment along with validating that amount.
 *
 */
public interface IPaymentValidator {
    /**
     * Calculates the required payment amount for the passed order. Depending on the nature of the type of payment,
     * the calculated amount may be zero if there is no required amount at this time.
     *
     * @param argOrder The order to use in the calculation.
     * @return The amount to pay.
     */
    BigDecimal getAmount(IOrder argOrder);

    /**
     * Determine whether the payment amount meets a certain criteria based on the type of payment.
     *
     * @param argOrder  The order to use in the calculation.
     * @param argAmount The payment amount to validate.
     * @return The result of the validation.
     */
    IValidationResult validateAmount(IOrder argOrder, BigDecimal argAmount);
}
