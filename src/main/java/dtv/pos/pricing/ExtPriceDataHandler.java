package dtv.pos.pricing;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.data2.access.BooleanDataPropertyAccessor;
import dtv.data2.access.IHasDataProperty;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.IModeController;
import dtv.util.Money;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Cell content data handler for displaying the extended price.
 * <p>
 * If the current transaction's discount rollup flag is set, the non-void modifiers other than deal,
 * transaction discount and price override are subtracted from the base extended price. Otherwise,
 * extended line price is the sale line item's extended amount.
 *
 */
public class ExtPriceDataHandler implements ICellDataHandler {
    public static final BooleanDataPropertyAccessor<IRetailTransaction> DISCOUNT_ROLLUP =
            new BooleanDataPropertyAccessor<IRetailTransaction>(IRetailTransaction.class, "DISCOUNT_ROLLUP");

    @Inject private Provider<IModeController> _modeProvider;
    @Inject private CommonHelper _commonHelper;

    /**
     * {@inheritDoc}
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not a sale/return line before the casts below.
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem item = (ISaleReturnLineItem) argModel;
        IRetailTransaction trans = (IRetailTransaction) item.getParentTransaction();

        IFormatter formatter = FormatterFactory.getInstance().getMoneyFormatter();
        /* personalised display of prices based on discount rollup settings */
        BigDecimal extPrice;

        // Rollup shows the line net of its own line-level discounts. The transaction must
        // implement IHasDataProperty, or this cast throws ClassCastException.
        if (DISCOUNT_ROLLUP.getValue((IHasDataProperty) trans)) {

            extPrice = item.getBaseExtendedPrice();

            for (IRetailPriceModifier modifier : item.getRetailPriceModifiers()) {
                String reasonCode = modifier.getRetailPriceModifierReasonCode();
                // Deal, transaction discount and price override modifiers are left in the shown
                // price. For example, base 20.00 with a 3.00 line discount and a 2.00 deal
                // displays 17.00.
                if (!reasonCode.equals(RetailPriceModifierReasonCode.DEAL.getName())
                        && !reasonCode.equals(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.getName())
                        && !reasonCode.equals(RetailPriceModifierReasonCode.PRICE_OVERRIDE.getName())) {

                    // Modifiers with no extended amount, and voided ones, do not reduce the
                    // displayed price.
                    if (modifier.getExtendedAmount() != null && !modifier.getVoid()) {
                        extPrice = extPrice.subtract(modifier.getExtendedAmount());
                    }
                }
            }
        } else {
            // The model must be a SaleReturnLineItemModel, not just any ISaleReturnLineItem, or
            // this cast fails.
            extPrice = isEJournal() ? ((SaleReturnLineItemModel) argModel).getExtendedAmount()
                                    : ((SaleReturnLineItemModel) argModel).getExtendedAmount();
        }
        // Always formatted in the local currency, whatever the transaction holds.
        Money moneyExtPrice = new Money(extPrice, _commonHelper.getLocalCurrency());
        String extPriceString = formatter.format(moneyExtPrice, OutputContextType.VIEW);
        return new CellContent(extPriceString);
    }

    /**
     * Checks the current form to see if it's the eJournal Detail form.
     *
     * @return true if the current form is the eJournal Detail form
     */
    protected boolean isEJournal() {
        String formKey = _modeProvider.get().getStationModel().getPrimaryFormModelKey();
        // With no primary form key, this is never treated as the eJournal form.
        if (formKey != null) {
            return "EJOURNAL_DETAIL".equals(formKey);
        }
        return false;
    }
}
