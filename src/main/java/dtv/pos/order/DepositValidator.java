package dtv.pos.order;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;

/**
 * Order payment validator implementation for deposits.
 *
 */
public class DepositValidator implements IPaymentValidator {
    /**
     * Configuration is read once, when the validator is built, and later changes are not picked
     * up. Enum valueOf throws if the configured name matches no constant.
     */
    private final OrderConstants.FeeBasis _depositType = OrderConstants.FeeBasis
        .valueOf(ConfigurationMgr.getOrderDepositBasis());
    private final OrderConstants.FeeCalculation _depositCalculation = OrderConstants.FeeCalculation
        .valueOf(ConfigurationMgr.getOrderDepositCalculation());
    /**
     * Field initializers run in textual order, so _depositCalculation must stay above this field.
     * For PERCENT the value becomes a fraction, so 15 becomes 0.15.
     */
    private final BigDecimal _requiredAmount = (OrderConstants.FeeCalculation.PERCENT.equals(_depositCalculation))
        ? ConfigurationMgr.getOrderDepositValue().divide(NumberUtils.HUNDRED)
        : ConfigurationMgr.getOrderDepositValue();

    @Override
    public BigDecimal getAmount(IOrder argOrder) {
        OrderType orderType = OrderType.forName(argOrder.getOrderType());
        BigDecimal amount = BigDecimal.ZERO;

        // Delivery orders require the full balance due. Other orders take the deposit plus the
        // shipping fee.
        if (orderType.isForDelivery()) {
            amount = argOrder.getBalanceDue();
        } else {
            amount = (OrderConstants.FeeBasis.ITEM.equals(_depositType)) ? calculateItemBasedDeposit(argOrder) :
                calculateOrderBasedDeposit(argOrder);

            amount = amount.add(OrderUtils.getShippingFeeAmount(argOrder));
        }

        return amount;
    }

    @Override
    public IValidationResult validateAmount(IOrder argOrder, BigDecimal argAmount) {
        IValidationResult result = IValidationResult.SUCCESS;
        BigDecimal requiredAmount = getAmount(argOrder);
        // Paying exactly the required amount or exactly the balance due passes. Less than required
        // fails and reports the required amount as money.
        if (NumberUtils.isLessThan(argAmount, requiredAmount)) {
            IFormattable amountArg = FormattableFactory.getInstance().getSimpleFormattable(requiredAmount, FormatterType.MONEY);
            result = SimpleValidationResult.getFailed("_orderDepositAmountTooLow", new Object[]{amountArg});
        } else if (NumberUtils.isGreaterThan(argAmount, argOrder.getBalanceDue())) {
            result = SimpleValidationResult.getFailed("_orderDepositGreaterThanTotal");
        }

        return result;
    }

    /**
     * Calculates the amount of deposit required by the items on an order. The configured deposit calculation
     * determines whether the deposit is calculated by amount or by percent. When percent isn't set, the deposit value
     * is an amount charged per unit of quantity on each order line.
     *
     * @param argOrder The Order object containing the specified items.
     * @return Amount of deposit due for the items on that order.
     */
    protected BigDecimal calculateItemBasedDeposit(IOrder argOrder) {
        BigDecimal totalAmount = BigDecimal.ZERO;

        for (IOrderLine orderLine : argOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                // Voided details add nothing to the deposit.
                if (orderLineDetail.getVoid()) {
                    continue;
                }

                BigDecimal lineAmount = BigDecimal.ZERO;

                if (OrderConstants.FeeCalculation.PERCENT.equals(_depositCalculation)) {
                    BigDecimal lineTotal;
                    // Tax is included only when the line's tax type is null or "Tax". Any other
                    // tax type uses the extended price alone.
                    if ((orderLine.getTaxType() == null) || "Tax".equals(orderLine.getTaxType())) {
                        lineTotal = orderLineDetail.getExtendedPrice().add(orderLineDetail.getTaxAmount());
                    } else {
                        lineTotal = orderLineDetail.getExtendedPrice();
                    }
                    lineAmount = lineTotal.multiply(_requiredAmount);
                } else {
                    // For AMOUNT, the value applies per unit: quantity 3 at 5.00 gives 15.00.
                    lineAmount = orderLineDetail.getQuantity().multiply(_requiredAmount);
                }

                // Each line is rounded before summing, so the total can differ from rounding the
                // sum once.
                lineAmount = lineAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                    ConfigurationMgr.getLocalCurrencyRoundingMode());
                totalAmount = totalAmount.add(lineAmount);
            }
        }

        return totalAmount;
    }

    /**
     * Uses the total order amount to calculate how much deposit is required. If deposit %, calculation is on tax
     * inclusive cost.
     *
     * @param argOrder The order with the specified items.
     * @return Amount of deposit for the whole order.
     */
    protected BigDecimal calculateOrderBasedDeposit(IOrder argOrder) {
        BigDecimal totalAmount = BigDecimal.ZERO;

        if (OrderConstants.FeeCalculation.PERCENT.equals(_depositCalculation)) {
            BigDecimal itemTotal = getItemTotal(argOrder);
            totalAmount = itemTotal.multiply(_requiredAmount);
        } else {
            // For AMOUNT on the order basis, the flat configured value is used whatever the items
            // are.
            totalAmount = _requiredAmount;
        }

        totalAmount = totalAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(),
            ConfigurationMgr.getLocalCurrencyRoundingMode());

        return totalAmount;
    }

    /**
     * Retrieves the tax included cost of the order items.
     *
     * @param argOrder The specified order.
     * @return Amount of the order items with tax.
     */
    protected BigDecimal getItemTotal(IOrder argOrder) {
        // Voided details are excluded. Tax is added under the same tax-type rule as the item-based
        // percent deposit.
        BigDecimal itemTotal = BigDecimal.ZERO;

        for (IOrderLine orderLine : argOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                if (!orderLineDetail.getVoid()) {
                    itemTotal = itemTotal.add(orderLineDetail.getExtendedPrice());
                    if ((orderLine.getTaxType() == null) || "Tax".equals(orderLine.getTaxType())) {
                        itemTotal = itemTotal.add(orderLineDetail.getTaxAmount());
                    }
                }
            }
        }

        return itemTotal;
    }
}
