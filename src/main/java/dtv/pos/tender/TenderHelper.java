package dtv.pos.tender;

import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.hardware.events.CreditCardEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.Signature;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherCategoryConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.tenderauth.IAuthFactory;
import dtv.tenderauth.IAuthProcess;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.IHasSourceDescription;
import dtv.util.crypto.EncString;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.ICustomerAccountPlan;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.ITenderDenomination;
import dtv.xst.dao.tnd.ITenderType;
import dtv.xst.dao.tnd.ITenderUserSettings;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderId;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.tnd.TenderTypeId;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.IIdentityVerification;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.ITenderSignature;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherHistory;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;
import dtv.xst.dao.ttr.TenderSignatureId;
import dtv.xst.dao.ttr.VoucherHistoryId;
import dtv.xst.dao.ttr.VoucherId;
import dtv.xst.daocommon.ExchangeRateHelper;
import dtv.xst.daocommon.IExchangeRate;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * TenderHelper contains helper methods used for Tenders, TenderLineItems and vouchers.
 */
public class TenderHelper {
    /**
     * Sequence name used to number voucher history rows.
     */
    public static final String SEQ_TYPE_VOUCHER_HISTORY_SEQ = "VOUCHER_HISTORY_SEQ";

    private static final Logger LOG = LogManager.getLogger(TenderHelper.class);
    private static final IQueryKey<ITenderUserSettings> TENDER_USER_SETTINGS_FOR_TENDER = new QueryKey<>(
            "TENDER_USER_SETTINGS_FOR_TENDER", ITenderUserSettings.class);
    private static final IQueryKey<ITenderLineItem> PREVIOUS_CREDIT_CARD_RETURN_TENDER_LINES = new QueryKey<>(
            "PREVIOUS_CREDIT_CARD_RETURN_TENDER_LINES", ITenderLineItem.class);
    private static final IQueryKey<ICustomerAccountPlan> CREDIT_PLANS = new QueryKey<>(
            "CREDIT_PLANS", ICustomerAccountPlan.class);
    private static final IQueryKey<ITender> TENDERS = new QueryKey<>(
            "TENDERS", ITender.class);

    /**
     * Tender cache utilization...
     */
    private List<ITender> tenders_ = null;
    /**
     * Filled once by loadTenders() and only read afterwards; both caches stay null before init().
     */
    private Map<IObjectId, ITender> tenderMap_ = null;
    private ConfigKeyedDataFilter _dataFilter = new ConfigKeyedDataFilter();
    private ITender _localCurrencyTender;
    private ITender _localTravelersCheck;
    @Inject private VoucherConfigHelper _voucherHelper;
    @Inject private FormattableFactory _formattableFactory;
    @Inject private IAuthFactory _authFactory;
    @Inject private CommonHelper _commonHelper;
    @Inject private IItemLocator _itemLocator;

    /* -----------------------------------------------------------------------------
     * TenderLineitems
     * ----------------------------------------------------------------------------- */

    public void copyCreditDebitTenderLineItem(ICreditDebitTenderLineItem newLine, ICreditDebitTenderLineItem oldLine, boolean argResume) {
        newLine.setAuthorizationToken(oldLine.getAuthorizationToken());
        newLine.setAccountNumber(oldLine.getAccountNumber());
        newLine.setMaskAccountNumberDao(oldLine.getMaskAccountNumberDao());
        newLine.setAccountNumberHash(oldLine.getAccountNumberHash());
        newLine.setSerialNumber(oldLine.getSerialNumber());
        newLine.setExpirationDateString(oldLine.getExpirationDateString());
        newLine.setAdjudicationCode(oldLine.getAdjudicationCode());
        newLine.setAmount(oldLine.getAmount());
        newLine.setCustomerName(oldLine.getCustomerName());
        newLine.setEntryMethodCode(oldLine.getEntryMethodCode());
        newLine.setExchangeRate(oldLine.getExchangeRate());
        newLine.setForeignAmount(oldLine.getForeignAmount());
        newLine.setDccCurrencyId(oldLine.getDccCurrencyId());
        newLine.setMediaIssuerId(oldLine.getMediaIssuerId());
        newLine.setTransactionIdentifier(oldLine.getTransactionIdentifier());
        newLine.setProcessingCode(oldLine.getProcessingCode());
        newLine.setPs2000(oldLine.getPs2000());
        newLine.setOriginalSTAN(oldLine.getOriginalSTAN());


        // Notes, PIN data, authorization results, ID references, the signature and the identity
        // verifications are carried over only when resuming. A plain copy keeps just the card,
        // amount and currency data above.
        if (argResume) {
            newLine.setNotes(oldLine.getNotes());
            newLine.setAdditionalPinSecurityInfo(oldLine.getAdditionalPinSecurityInfo());
            newLine.setAuthorizationCode(oldLine.getAuthorizationCode());
            newLine.setAuthorizationMethodCode(oldLine.getAuthorizationMethodCode());
            newLine.setBankReferenceNumber(oldLine.getBankReferenceNumber());
            newLine.setEncryptedPin(EncString.valueOf(oldLine.getEncryptedPin()));
            newLine.setHostValidation(oldLine.getHostValidation());
            newLine.setImprint(oldLine.getImprint());
            newLine.setPersonalIdReferenceNumber(oldLine.getPersonalIdReferenceNumber());
            newLine.setPersonalIdRequiredTypeCode(oldLine.getPersonalIdRequiredTypeCode());
            newLine.setPs2000(oldLine.getPs2000());
            copySignature(newLine, oldLine);
            copyIdentityVerifications(newLine, oldLine);
        }

        // This runs after the field copies, so any property it sets wins over the values copied
        // above.
        _itemLocator.copyLineItemProperties(newLine, oldLine);
    }

    public ICreditDebitTenderLineItem createResumeLine(ICreditDebitTenderLineItem oldLine, IPosTransaction newTransaction) {
        ICreditDebitTenderLineItem newLine = (ICreditDebitTenderLineItem) createTenderLineItem(oldLine.getTender(), TenderStatus.forName(oldLine.getTenderStatusCode()), null);
        // The line joins the new transaction before the copy. The signature copy builds its key
        // from this line's organization, location, date, workstation and line sequence.
        newTransaction.addRetailTransactionLineItem(newLine);
        copyCreditDebitTenderLineItem(newLine, oldLine, true);
        return newLine;
    }

    public ITenderLineItem createTenderLineItem(ITender argTender, TenderCategory argTenderCategory, TenderStatus argTenderStatus, IXstEvent argEvent) {
        ITenderLineItem result = createTenderLineItem(argTender, argTenderCategory.getInterfaceClass(), argTenderStatus);

        // Authorizable lines start with the tender's configured authorization method.
        if (argTender != null && result instanceof IAuthorizableLineItem) {
            ((IAuthorizableLineItem) result).setAuthorizationMethodCode(argTender.getOptions().getAuthMethodCode());
        }
        return setInputObject(result, argEvent);
    }

    public ITenderLineItem createTenderLineItem(ITender argTender, TenderStatus argTenderStatus, IXstEvent argEvent) {
        Class<? extends ITenderLineItem> tenderClass = null;
        String tenderTypeCode = argTender.getTenderType().getTenderTypecode();
        // The category is taken from the tender type code. A code with no category, or a category
        // without an interface class, creates the base ITenderLineItem.
        TenderCategory tenderCategory = TenderCategory.forName(tenderTypeCode);

        if (tenderCategory != null) {
            tenderClass = tenderCategory.getInterfaceClass();
        }
        if (tenderClass == null) {
            tenderClass = ITenderLineItem.class;
        }
        return setInputObject(createTenderLineItem(argTender, tenderClass, argTenderStatus), argEvent);
    }

    public ITenderSignature createTenderSignature(IRetailTransactionLineItem argLine, ISignature argSignature) {
        return createTenderSignature(argLine, argSignature.getData());
    }

    public IVoucher createVoucher(String argVoucherType, String argSerial) {
        VoucherId voucherId = new VoucherId();

        voucherId.setSerialNumber(argSerial);
        voucherId.setVoucherTypeCode(argVoucherType);
        return DataFactory.createObject(voucherId, IVoucher.class);
    }

    /**
     * Tells if a particular tender is one that defaults to the amount due.
     *
     * @param argTenderId the tender identifier to check.
     * @return a flag indicating if this tender defaults to amount due.
     * @throws NullPointerException if argTenderId is null.
     */
    public boolean defaultToBalanceDue(TenderId argTenderId) {
        ITender result = getTender(argTenderId.getTenderId());

        return (result != null) ? result.getOptions().getDfltToAmountDue() : false;
    }

    /**
     * Helper method to return the total amount of AccountCredit tenders
     * for the transaction.
     *
     * @param argTrans The transaction to run the search against
     * @return The total account credit tender amount
     */
    public BigDecimal getAccountCreditTotal(IPosTransaction argTrans) {
        BigDecimal accountCreditTotal = BigDecimal.ZERO;
        List<IAccountCreditTenderLineItem> creditLines = argTrans.getLineItems(IAccountCreditTenderLineItem.class);

        for (IAccountCreditTenderLineItem creditLine : creditLines) {
            // Voided account credit lines do not count; no lines gives zero.
            if (!creditLine.getVoid()) {
                accountCreditTotal = accountCreditTotal.add(creditLine.getAmount());
            }
        }
        return accountCreditTotal;
    }

    /**
     * Gets a list of all available foreign currency and travelers check tenders, without
     * checking effective dates.
     *
     * @return list of available foreign currency tenders
     */
    public List<ITender> getAllAvailableForeignCurrencyTenders() {
        return getAllAvailableForeignCurrencyTenders(null);
    }

    /**
     * Gets a list of all available foreign currency and travelers check tenders.
     *
     * @param argDateProvider the provider of the date to validate against; if null, dates are not checked.
     * @return list of available foreign currency tenders
     */
    public List<ITender> getAllAvailableForeignCurrencyTenders(IDateProvider argDateProvider) {
        List<ITender> availableForeignTenders = new ArrayList<>();

        for (ITender tender : getAllTenders()) {
            if (isForeignTender(tender) && isCurrencyTender(tender, true)
                            && isAvailableTender(tender) && isTenderEffectiveAndEnabled(argDateProvider, tender)) {
                availableForeignTenders.add(tender);
            }
        }
        return availableForeignTenders;
    }

    /**
     * Gets a list of all available and enabled tenders, without checking effective dates.
     *
     * @return list of available tenders
     */
    public List<ITender> getAllAvailableTenders() {
        return getAllAvailableTenders(null);
    }

    /**
     * Gets a list of all available and enabled tenders.
     *
     * @param argDateProvider the provider of the date to validate against; if null, dates are not checked.
     * @return list of available tenders
     */
    public List<ITender> getAllAvailableTenders(IDateProvider argDateProvider) {
        List<ITender> availableTenders = new ArrayList<>();

        for (ITender tender : getAllTenders()) {
            if (isAvailableTender(tender)
                            && isTenderEffectiveAndEnabled(argDateProvider, tender)) {
                availableTenders.add(tender);
            }
        }
        return availableTenders;
    }

    /**
     * Returns all tenders defined on the system.
     *
     * @return All tenders are returned.  Any status or effective date restrictions only affect whether a tender is
     * used for payment.  They have no effect on whether an existing transaction
     * can reference them.
     */
    public List<? extends ITender> getAllTenders() {
        return getTenders();
    }

    /**
     * Searches the available tenders of the specified TenderCategory for
     * tenders where IncludeInTypeCount is 'Y'.
     *
     * @param argDateProvider dateProvider to use when determining effective tenders
     * @param argCategory     the tender category
     * @return the matching tenders; null if no result
     */
    public List<ITender> getAvailableIncludeInTypeCountTendersForCategory(IDateProvider argDateProvider,
                    TenderCategory argCategory) {
        List<ITender> validTenders = new ArrayList<>();
        ITender[] tenders = getAvailableTendersForCategory(argDateProvider, argCategory);

        // Null means no available tender of the category, and also no tender that counts toward
        // the type count.
        if (tenders == null || tenders.length == 0) {
            return null;
        }
        for (ITender tender : tenders) {
            if (tender.getOptions().getIncludeInTypeCount()) {
                validTenders.add(tender);
            }
        }
        return validTenders.isEmpty() ? null : validTenders;
    }

    /**
     * Gets the <code>ITender</code> instances of the given categories that have one or more availability codes,
     * are enabled and, if a date provider is given, are effective.
     *
     * @param argDateProvider The date to resolve effective and expiration dates on.
     * @param argCategory     The categories to use
     * @return the matching tenders; null if none exist
     */
    public ITender[] getAvailableTendersForCategories(IDateProvider argDateProvider, Collection<TenderCategory> argCategory) {
        return getAvailableTendersForCategories(argDateProvider, argCategory.toArray(new TenderCategory[0]));
    }

    /**
     * Gets the <code>ITender</code> instances of the given categories that have one or more availability codes,
     * are enabled and, if a date provider is given, are effective.
     *
     * @param argDateProvider The date to resolve effective and expiration dates on.  Can be null.
     * @param argCategory     The categories to use
     * @return the matching tenders; null if none exist
     */
    public ITender[] getAvailableTendersForCategories(IDateProvider argDateProvider, TenderCategory[] argCategory) {
        List<ITender> validTenders = new ArrayList<>();

        for (TenderCategory element : argCategory) {
            for (ITender tender : getTendersForCategory(element)) {
                // Only tenders with at least one availability code are returned, besides being
                // enabled and effective.
                if (!tender.getTenderAvailabilityCodes().isEmpty()) {
                    if (isTenderEffectiveAndEnabled(argDateProvider, tender)) {
                        validTenders.add(tender);
                    }
                }
            }
        }
        // An empty result is given as null, not as an empty array.
        return validTenders.isEmpty() ? null : validTenders.toArray(new ITender[validTenders.size()]);
    }

    /**
     * Gets the <code>ITender</code> instances that have available tender records and are enabled.
     *
     * @param argDateProvider the date provider
     * @param argCategory     the single <code>TenderCategory</code>
     * @return the available tenders; null if none exist
     */
    public ITender[] getAvailableTendersForCategory(IDateProvider argDateProvider, TenderCategory argCategory) {
        return getAvailableTendersForCategories(argDateProvider, new TenderCategory[] {argCategory});
    }

    /**
     * Search the transaction record for the change tender line.  This is different from
     * the standard tender line in that it identifies change.
     *
     * @param argTrans the transaction to query
     * @return the change tender line item from the transaction
     */
    public ITenderLineItem getChangeTenderLineItem(IPosTransaction argTrans) {
        ITenderLineItem changeTender = null;
        List<ITenderLineItem> lineItems = argTrans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                        ITenderLineItem.class);

        for (ITenderLineItem tenderLine : lineItems) {
            // The first non-void change line is returned; any others are ignored.
            if (TenderStatus.CHANGE.matches(tenderLine) && !tenderLine.getVoid()) {
                changeTender = tenderLine;
                break;
            }
        }
        return changeTender;
    }

    public List<ITender> getCountableCashTenders(IDateProvider argDateProvider) {
        List<ITender> countableCashTenders = new ArrayList<>();

        // Local cash always counts; a foreign currency counts only when change is allowed in it.
        ITender[] currencyTenders = getAvailableTendersForCategory(argDateProvider, TenderCategory.CURRENCY);
        // Null means no available currency tender, so there is none to count.
        for (ITender tender : Arrays.asList((currencyTenders == null) ? new ITender[0] : currencyTenders)) {
            if (isLocalCurrency(tender) || tender.getOptions().getChangeAllowedWhenForeign()) {
                countableCashTenders.add(tender);
            }
        }
        return countableCashTenders;
    }

    /**
     * Retrieves a customer account code's credit plans
     *
     * @param argDateProvider the date provider
     * @param argCustAccountCode the customer account code
     * @return the collection of credit plans
     */
    public List<ICustomerAccountPlan> getCustomerAccountPlans(
                    TransDateProvider argDateProvider,
                    String argCustAccountCode) {
        SortedMap<String, ICustomerAccountPlan> allPlans = new TreeMap<>();

        getCustomerAccountPlans(argDateProvider, allPlans, argCustAccountCode);

        List<ICustomerAccountPlan> results = new LinkedList<>();
        Date today = argDateProvider.getDateTime();

        // The tree map keeps one plan per plan id, with the last one loaded winning, and yields
        // plans in plan-id order.
        for (ICustomerAccountPlan plan : allPlans.values()) {
            Date effectiveDate = plan.getEffectiveDate();

            // A plan with no effective date is never returned. Both the effective and expiration
            // dates are inclusive of the current time.
            if (effectiveDate != null && !today.before(effectiveDate)) {
                Date expirationDate = plan.getExpirationDate();

                if (expirationDate == null || !today.after(expirationDate)) {
                    results.add(plan);
                }
            }
        }
        return results;
    }

    /**
     * Get the default amount used for rounding the amount due.
     * Values are rounded based on the local currency tender.
     *
     * @param argValue the amount to round
     * @return the rounding amount value
     */
    public BigDecimal getDefaultRoundingAmount(BigDecimal argValue) {
        return getRoundingAmountByTender(_localCurrencyTender, argValue);
    }

    /**
     * Gets the current exchange rate.
     *
     * @param argTargetCurrency   ISO 4217 alphabetic currency code
     * @param argRetailLocationId ID that identifies the retail location
     * @return the exchange rate
     */
    public BigDecimal getExchangeRate(String argTargetCurrency, long argRetailLocationId) {
        return ExchangeRateHelper.getExchangeRate(ConfigurationMgr.getLocalCurrencyId(), argTargetCurrency, argRetailLocationId);
    }

    /**
     * Gets a foreign currency tender based on currency id
     *
     * @param argDateProvider the provider of the date to validate against
     * @param argCurrencyId ISO 4217 alphabetic currency code
     * @return the tender; null if none found
     */
    public ITender getForeignCurrencyTender(IDateProvider argDateProvider, String argCurrencyId) {
        ITender matched = null;

        for (ITender tender : getAllTenders()) {
            if (isCurrencyTender(tender, false)) {
                // Any currency tender with a matching currency id matches, the local one included.
                // When several match, the last one in cache order is returned.
                if (tender.getCurrencyId().equalsIgnoreCase(argCurrencyId)) {
                    if (isTenderEffectiveAndEnabled(argDateProvider, tender)) {
                        matched = tender;
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Gets a foreign currency tender based on currency id
     *
     * @param argCurrencyId ISO 4217 alphabetic currency code
     * @return the tender; null if none found
     */
    public ITender getForeignCurrencyTender(String argCurrencyId) {
        return getForeignCurrencyTender(null, argCurrencyId);
    }

    public ITender getLocalCurrency() {
        return _localCurrencyTender;
    }

    public String getLocalCurrencyTenderId() {
        ITender localCurrency = getLocalCurrency();

        return (localCurrency == null) ? null : localCurrency.getTenderId();
    }

    /**
     * Gets all foreign tenders in terms of local currency
     *
     * @param argRetailLocationId the retail location
     * @return the list of exchange rates
     */
    public List<? extends IExchangeRate> getLocalExchangeRates(long argRetailLocationId) {
        return ExchangeRateHelper.getLocalExchangeRates(argRetailLocationId);
    }

    public ITender getLocalTravelersCheck() {
        return _localTravelersCheck;
    }

    public String getLocalTravelersCheckTenderId() {
        ITender travCheckCurrency = getLocalTravelersCheck();

        return (travCheckCurrency == null) ? null : travCheckCurrency.getTenderId();
    }

    /**
     * Gets the maximum amount allowed to be used as payment.  Max based on...
     * (1) user authority
     * (2) remaining balance due including rounding
     *
     * @param argTender             the tender itself
     * @param argTenderUsageCodeType the tender usage type
     * @param argTransaction        the transaction to tender
     * @param argNeedRounding       whether rounding is necessary
     * @param argPrimaryGroup       the tendering employee's workgroup
     * @param argWorkstationId      the tendering workstation
     * @return the maximum
     */
    public BigDecimal getMaxPromptAmount(ITender argTender, TenderUsageCodeType argTenderUsageCodeType,
                    IPosTransaction argTransaction, boolean argNeedRounding, IGroup argPrimaryGroup, int argWorkstationId) {
        // The starting cap is the remaining balance including rounding. It is replaced by the
        // user/tender limit when a settings row exists.
        BigDecimal maxAllowed = argTransaction.getAmountDue().add(argTransaction.getRoundedAmount());
        ITenderUserSettings settings = getTenderSettings(argPrimaryGroup, argTender.getTenderId(), argTenderUsageCodeType,
                argWorkstationId);

        /* if we found a record for this user/tender combo */
        if (settings != null) {
            maxAllowed = settings.getMaximumAcceptAmount();

            /* now that we have the user max, derive the tender max by subtracting
             * any existing amounts of that tender previously used on the transaction.
             */
            BigDecimal totalForTender = getTotalForTender(argTender, argTransaction);

            // The user limit is reduced by what this tender already covers on the transaction.
            // With a limit of 100 and 30 already tendered, 70 remains.
            maxAllowed = maxAllowed.subtract(totalForTender);
        }
        /* allow up to the rounded value in change cases */
        BigDecimal amountDue = argTransaction.getAmountDue().add(argTransaction.getRoundedAmount()).abs();

        // The cap never exceeds the absolute balance due, so a change-due (negative) balance still
        // yields a positive cap. With 50.00 due plus 0.02 rounding and 70 left on the limit, the
        // cap is 50.02.
        maxAllowed = maxAllowed.min(amountDue);

        // With a settings row the cap above is rounded; without one, the absolute balance due.
        if (argNeedRounding) {
            maxAllowed = getRoundingAmountByTender(argTender, (settings == null) ? amountDue : maxAllowed);
        }
        /* don't allow negative maximum amounts to be passed on to tendering */
        maxAllowed = maxAllowed.max(NumberUtils.ZERO);
        return maxAllowed;
    }

    /**
     * Gets the maximum amount allowed to be used as payment.  Max based on...
     * (1) user authority
     * (2) remaining balance due including rounding
     *
     * @param argTender             the tender itself
     * @param argTenderUsageCodeType the tender usage type
     * @param argTransaction        the transaction to tender
     * @param argPrimaryGroup       the tendering employee's workgroup
     * @param argWorkstationId      the tendering workstation
     * @return the maximum
     */
    public BigDecimal getMaxPromptAmount(ITender argTender, TenderUsageCodeType argTenderUsageCodeType,
                    IPosTransaction argTransaction, IGroup argPrimaryGroup, int argWorkstationId) {
        return getMaxPromptAmount(argTender, argTenderUsageCodeType, argTransaction, true /* argNeedRounding*/,
                        argPrimaryGroup, argWorkstationId);
    }

    public String getNonDebitTenderId(IHardwareInputEvent argCreditCardEvent) {
        CreditCardEvent[] events = (CreditCardEvent[]) getInputEventChain(argCreditCardEvent, CreditCardEvent.class);

        if (events.length == 0) {
            LOG.warn("no credit card events found");
            return null;
        }
        for (CreditCardEvent element : events) {
            String accountType = element.getAccountType();

            // The result is the account type of the first non-debit event in chain order. A chain
            // made only of debit events gives null.
            if (!"DEBIT_CARD".equals(accountType)) {
                return accountType;
            }
        }
        LOG.warn("all " + events.length + " event(s) has tender ID of 'DEBIT_CARD'");
        return null;
    }

    /**
     * Returns the non-voided tender lines that previously refunded to the same account as the given line.
     *
     * @param argLine the tender line item
     * @return the previous return tender lines
     */
    @SuppressWarnings("unchecked")
    public List<ITenderLineItem> getPreviousReturnTenderLines(ICreditDebitTenderLineItem argLine) {
        Map<String, Object> params = new HashMap<>();

        params.put("argOrganizationId", argLine.getOrganizationId());
        params.put("argRetailLocId", argLine.getRetailLocationId());
        params.put("argBusinessDate", argLine.getBusinessDate());
        params.put("argWorkStationId", argLine.getWorkstationId());

        // The account hash parameter is added only when the line has one; otherwise the query runs
        // without it.
        if (!StringUtils.isEmpty(argLine.getAccountNumberHash())) {
            params.put("argAcctNumberHash", argLine.getAccountNumberHash());
        }
        params.put("argTransactionSequence", argLine.getTransactionSequence());
        params.put("argVoidFlag", Boolean.FALSE);

        return DataFactory.getObjectByQueryNoThrow(PREVIOUS_CREDIT_CARD_RETURN_TENDER_LINES, params);
    }

    /**
     * Tells if all returned items in the transaction were returned with a receipt, that is,
     * no return line lacks an original business date.
     *
     * @param argTrans - the current POS transaction
     * @return false if any return line has no original business date
     */
    public boolean getReturnWithReceipt(IPosTransaction argTrans) {
        boolean returnValue = true;
        List<ISaleReturnLineItem> lineItems = argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                        ISaleReturnLineItem.class);

        if (lineItems != null && !lineItems.isEmpty()) {
            for (ISaleReturnLineItem lineItem : lineItems) {
                // A return line without an original business date counts as returned without a
                // receipt. A transaction with no item lines gives true.
                if (lineItem.getReturn() && (lineItem.getOriginalBusinessDate() == null)) {
                    returnValue = false;
                    break;
                }
            }
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Returns a money object that has been rounded.  Note this is only used for
     * the display and has NO effect on the actual amount charged/paid.
     *
     * @param argTransaction the transaction to use
     * @return a Money object containing the rounded balance amount
     */
    public Money getRoundedAmountDue(IPosTransaction argTransaction) {
        // Null means the cash total display is switched off, which is different from a zero
        // balance.
        if (!ConfigurationMgr.getCashTotalDisplay()) {
            return null;
        }
        if (argTransaction == null) {
            return new Money(BigDecimal.ZERO, null);
        }
        Money balance = null;
        Money changeDue = TransactionHelper.getChangeDue(argTransaction);

        // While change is due, the displayed balance is zero in the change currency.
        if (changeDue != null) {
            balance = new Money(BigDecimal.ZERO, changeDue.getCurrency());
        }
        else if (argTransaction.getAmountDue() != null) {
            BigDecimal roundedTotal = getRoundingAmountByTender(getLocalCurrency(), argTransaction.getAmountDue()
                            .add(argTransaction.getRoundedAmount()));
            BigDecimal transTotal = argTransaction.getTotal();

            // When rounding flips the sign against the transaction total, the display shows zero.
            // For example, a total of 10.00 that is overpaid to -0.01 due shows 0.
            if ((NumberUtils.isPositive(transTotal) && NumberUtils.isNegative(roundedTotal))
                            || (NumberUtils.isNegative(transTotal) && NumberUtils.isPositive(roundedTotal))) {
                balance = new Money(_commonHelper.roundCurrency(BigDecimal.ZERO), ConfigurationMgr.getCurrency());
            }
            else {
                balance = new Money(_commonHelper.roundCurrency(roundedTotal), ConfigurationMgr.getCurrency());
            }
        }
        return balance;
    }

    /**
     * Calculates the rounded value based on the passed tender and the passed value.
     * It makes allowances for rounding based on its own configuration data.
     *
     * @param argTender the tender to use when finding the denomination and rounding rules
     * @param argValue The un-rounded value
     * @return The rounding value
     */
    public BigDecimal getRoundingAmountByTender(ITender argTender, BigDecimal argValue) {
        // The mode comes from configuration unless the tender is a plain currency tender (not
        // travelers check) with its own non-empty rounding mode option, which then wins.
        RoundingMode currentRoundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();

        if (isCurrencyTender(argTender, false)) {
            String roundingMode = argTender.getOptions().getRoundingMode();

            if (!StringUtils.isEmpty(roundingMode)) {
                currentRoundingMode = NumberUtils.getRoundingModeForName(roundingMode);
            }
        }
        return getRoundingAmountByTender(argTender, argValue, currentRoundingMode);
    }

    /**
     * Calculates the rounded value based on the passed tender and the passed value.
     * It makes allowances for rounding based on its own configuration data.
     *
     * @param argTender the tender to use when finding the denomination and rounding rules
     * @param argValue  The un-rounded value
     * @param argRoundingMode the rounding mode to apply
     * @return The rounding value
     */
    public BigDecimal getRoundingAmountByTender(ITender argTender, BigDecimal argValue, RoundingMode argRoundingMode) {
        if (argValue == null) {
            return null;
        }
        BigDecimal mda = null;

        if (argTender != null) {
            mda = getMinDenominationByTender(argTender);
            BigDecimal roundValue = argValue;

            // With no minimum denomination, or with UNNECESSARY, the value is returned unchanged
            // at its own scale.
            if (mda != null && !argRoundingMode.equals(RoundingMode.UNNECESSARY)) {
                BigDecimal quotient;

                if (argValue.compareTo(BigDecimal.ZERO) < 0 && argRoundingMode.equals(RoundingMode.FLOOR)) {
                    // Under FLOOR, a negative value is rounded on its magnitude and then negated,
                    // so it moves toward zero. With a minimum denomination of 0.05, -10.37 gives
                    // 207 units, which is -10.35. A plain FLOOR divide would give -208 units,
                    // which is -10.40.
                    quotient = argValue.abs().divide(mda, 0, argRoundingMode).negate();
                }
                else {
                    // Divide into whole minimum-denomination units using the mode, then multiply
                    // back. With 0.05 and HALF_UP, 10.37 / 0.05 = 207.4, which rounds to 207 and
                    // gives 10.35. In the same way, 10.38 gives 207.6, which rounds to 208 and
                    // gives 10.40.
                    quotient = argValue.divide(mda, 0, argRoundingMode);
                }
                roundValue = quotient.multiply(mda);
            }
            return roundValue;
        }
        // With no tender given, rounding falls back to the cached local currency tender and its
        // configured mode.
        return getDefaultRoundingAmount(argValue);
    }

    public ISignature getSignature(ITenderSignature argTenderSignature) {
        return new Signature(argTenderSignature.getSignature(), "SignatureCapture");
    }

    /**
     * Gets the active tender by identifier on this register.
     *
     * @param argTenderId    the tender identifier to match
     * @param argCallingInfo calling information to use for error logging
     * @return the matching tender.
     */
    public ITender getTender(String argTenderId, Object argCallingInfo) {
        if (argTenderId == null) {
            return null;
        }
        ITender tender = getTender(argTenderId);

        if (tender == null && LOG.isDebugEnabled()) {
            if (argCallingInfo != null && argCallingInfo.toString() != null) {
                LOG.debug(argTenderId + " is not a valid tender ID @@ " + argCallingInfo);
            }
            else {
                // The stack trace is logged only when no usable calling info was passed.
                LOG.debug(argTenderId + " is not a valid tender ID.", new Throwable("STACK TRACE"));
            }
        }
        return tender;
    }

    /**
     * Gets the tender records with the specified availability code at the specified time.
     *
     * @param argDateProvider the provider of the date to validate against; if null, dates are not checked.
     * @param argCode the availability code
     * @return the matching <code>ITender</code> records; null if none found
     */
    public List<ITender> getTendersByAvailabilityCode(IDateProvider argDateProvider, TenderAvailabilityCodeType argCode) {
        List<ITender> available = new ArrayList<>(5);

        for (ITender tender : getAllTenders()) {
            if (tender.containsAvailCode(argCode.getName())) {
                if (isTenderEffectiveAndEnabled(argDateProvider, tender)) {
                    available.add(tender);
                }
            }
        }
        // An empty result is logged and given as null.
        if (available.isEmpty()) {
            LOG.warn("Cannot find any tenders with the availability code of " + argCode);
            return null;
        }
        return available;
    }

    /**
     * Returns all enabled tenders for the specified availability code, without checking effective dates.
     *
     * @param argCode the availability code
     * @return the available tenders
     */
    public List<ITender> getTendersByAvailabilityCode(TenderAvailabilityCodeType argCode) {
        return getTendersByAvailabilityCode(null, argCode);
    }

    /**
     * Gets the <code>ITender</code> instances of the given categories that are enabled.
     *
     * @param argCategory the <code>TenderCategory</code> values
     * @return the enabled tenders; null if none exist
     */
    public ITender[] getTendersEnabledForCategories(TenderCategory[] argCategory) {
        List<ITender> validTenders = new ArrayList<>();

        for (TenderCategory element : argCategory) {
            for (ITender tender : getTendersForCategory(element)) {
                if (!tender.getDisabled()) {
                    validTenders.add(tender);
                }
            }
        }
        return validTenders.isEmpty() ? null : validTenders.toArray(new ITender[validTenders.size()]);
    }

    /**
     * Gets the <code>ITender</code> instances of the given category that are enabled.
     *
     * @param argCategory the single <code>TenderCategory</code>
     * @return the enabled tenders; null if none exist
     */
    public ITender[] getTendersEnabledForCategory(TenderCategory argCategory) {
        return getTendersEnabledForCategories(new TenderCategory[] {argCategory});
    }

    /**
     * Gets the specified tender settings.
     *
     * @param argGroup          the group identifier
     * @param argTenderId       the tender identifier
     * @param argUsageCode      the usage identifier
     * @param argWorkstationId  the workstation identifier
     * @return the matching user settings
     */
    public ITenderUserSettings getTenderSettings(IGroup argGroup, String argTenderId, TenderUsageCodeType argUsageCode, int argWorkstationId) {
        return getTenderSettings(argGroup, argTenderId, argUsageCode, "DEFAULT", argWorkstationId);
    }

    /**
     * Gets the specified tender settings.
     *
     * @param argGroup          the group
     * @param argTenderId       the tender identifier
     * @param argUsageCode      the usage code
     * @param argEntryMethod    the entry method code
     * @param argWorkstationId  the workstation identifier
     * @return the matching tender user settings.
     */
    public ITenderUserSettings getTenderSettings(IGroup argGroup, String argTenderId, TenderUsageCodeType argUsageCode, String argEntryMethod, int argWorkstationId) {
        // Any of these being null gives null without a query, and so no default-group retry
        // either.
        if (argUsageCode == null || argTenderId == null || argGroup == null) {
            return null;
        }
        String groupId = argGroup.getGroupId();
        String usageCode = argUsageCode.getCode();
        ITenderUserSettings settings = getTenderSettings(groupId, argTenderId, usageCode, argEntryMethod, argWorkstationId);

        // When the employee's own group has no row, the configured default employee group is tried
        // with the same tender, usage, entry method and workstation.
        if (settings == null) {
            String defaultGroupId = ConfigurationMgr.getDefaultEmployeeGroup();

            settings = getTenderSettings(defaultGroupId, argTenderId, usageCode, argEntryMethod, argWorkstationId);
        }
        return settings;
    }

    /**
     * Gets enabled tenders for the given category. A null category returns all tenders.
     *
     * @param argCategory The category to match
     * @return List of tenders that match the given category
     */
    public List<? extends ITender> getTendersForCategory(TenderCategory argCategory) {
        if (argCategory == null) {
            return getAllTenders();
        }
        // Foreign currency is resolved through the available-foreign list, which also requires
        // availability codes. Other categories check only that the tender is enabled.
        if (argCategory.equals(TenderCategory.FOREIGN_CURRENCY)) {
            return getAllAvailableForeignCurrencyTenders(null);
        }
        List<ITender> tendersForCategory = new ArrayList<>(4);

        for (ITender tender : getAllTenders()) {
            if (argCategory.matches(tender) && !tender.getDisabled()) {
                tendersForCategory.add(tender);
            }
        }
        return tendersForCategory;
    }

    public ITenderSignature getTenderSignature(IRetailTransactionLineItem argLine) {
        return argLine.getSignature();
    }

    public ITenderType getTenderType(String argTenderType) {
        TenderTypeId id = new TenderTypeId();

        id.setTenderTypecode(argTenderType);

        return (ITenderType) DataFactory.getObjectByIdNoThrow(id);
    }

    public ITenderType getTenderType(TenderCategory argTenderType) {
        return getTenderType(argTenderType.getName());
    }

    /**
     * Returns the total amount of the tender currently on the transaction
     *
     * @param argTender The non-null tender whose amount to total up.
     * @param argTran The transaction to query
     * @return The total tender amount of all the non-voided, non-change tender line items that match the tender id
     */
    public BigDecimal getTotalForTender(ITender argTender, IPosTransaction argTran) {
        BigDecimal result = BigDecimal.ZERO;
        String tenderId = argTender.getTenderId();

        for (ITenderLineItem tenderLine : argTran.getLineItems(ITenderLineItem.class)) {
            // Voided lines, change lines and lines without an amount are left out of the total.
            if (!tenderLine.getVoid() && !tenderLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.CHANGE.getName())
                            && tenderLine.getTender().getTenderId().equalsIgnoreCase(tenderId) && tenderLine.getAmount() != null) {
                result = result.add(tenderLine.getAmount());
            }
        }
        return result;
    }

    /**
     * Returns all the tender line items from original transactions where each can be used to
     * offset a return.
     *
     * @param argCurrentTrans       the return transaction to test against.
     * @param argOrigTransactions   the original transactions.
     * @param argOriginalRefMap     a map whose keys are the return transaction's credit tender line
     *                              items and whose values are original transactions' tender line references
     * @return The filtered collection.
     */
    public Collection<? extends ICreditDebitTenderLineItem> getUsableTendersFromOriginalTransactions(
                    IRetailTransaction argCurrentTrans,
                    List<IRetailTransaction> argOrigTransactions,
                    Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> argOriginalRefMap) {
        // The candidates are the non-void, non-debit original credit lines that allow return with
        // receipt and meet the token and account-data rules.
        Collection<? extends ICreditDebitTenderLineItem> origTransTenderLines = searchOriginalTransCreditTenderLineItems(argOrigTransactions);

        if (origTransTenderLines == null || origTransTenderLines.isEmpty()) {
            return Collections.emptyList();
        }
        /* tender lines from the original transactions should not continue if they
         * are referenced within the current transaction...unless the lines are voided...
         */
        if (argOriginalRefMap != null) {
            List<ICreditDebitTenderLineItem> returnTransTenderLines = argCurrentTrans.getLineItems(ICreditDebitTenderLineItem.class);

            // Original lines already linked from a non-void line of this return are dropped, so
            // the same original tender is not offered twice. A voided link frees the original line
            // again.
            for (ICreditDebitTenderLineItem tenderLine : returnTransTenderLines) {
                if (!tenderLine.getVoid()) {
                    ICreditDebitTenderLineItem originalTenderLine = argOriginalRefMap.get(tenderLine);

                    if (originalTenderLine != null) {
                        origTransTenderLines.remove(originalTenderLine);
                    }
                }
            }
        }
        /* now, do some final tests to see if the original transactions' tender has been sufficiently
         * refunded such that it is truly unable to be used to facilitate this refund...
         */
        List<ICreditDebitTenderLineItem> validTenderLines = new ArrayList<>(origTransTenderLines.size());

        for (ICreditDebitTenderLineItem origTransTenderLine : origTransTenderLines) {
            boolean stillValid = !origTransTenderLine.getVoid()
                            && origTransTenderLine.getTender().containsAvailCode(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT.getName());

            if (stillValid) {
                // Zero or negative original amounts, such as refunds or change, cannot back a
                // refund.
                if (NumberUtils.isNonPositive(origTransTenderLine.getAmount())) {
                    stillValid = false;
                }
            }
            if (stillValid) {
                List<ITenderLineItem> previousLines = getPreviousReturnTenderLines(origTransTenderLine);
                BigDecimal tenderedAmount = BigDecimal.ZERO;

                for (ITenderLineItem tndr : previousLines) {
                    tenderedAmount = tenderedAmount.add((tndr.getAmount() != null) ? tndr.getAmount().abs() : BigDecimal.ZERO);
                }
                // A line counts as fully refunded once earlier refunds to the same account reach
                // its amount. For example, an original 100 with previous refunds of -40 and -60
                // sums to 100, so the line is no longer usable.
                if (origTransTenderLine.getAmount().compareTo(tenderedAmount) <= 0) {
                    stillValid = false;
                }
            }
            if (stillValid) {
                stillValid = false;

                long origTransTenderLineSeq = origTransTenderLine.getTransactionSequence();

                // The line is kept only if some non-void return line, not returned with a gift
                // receipt, came from a transaction with the same transaction sequence. Only the
                // sequence number is compared.
                for (ISaleReturnLineItem returnedSaleLine : argCurrentTrans.getLineItems(ISaleReturnLineItem.class)) {
                    if (!returnedSaleLine.getVoid() && !returnedSaleLine.getReturnedWithGiftReceipt() && (returnedSaleLine
                            .getOriginalTransactionSequence() == origTransTenderLineSeq)) {
                        stillValid = true;
                        break;
                    }
                }
            }
            if (stillValid) {
                validTenderLines.add(origTransTenderLine);
            }
        }
        return validTenderLines;
    }

    /**
     * Gets the transaction's VoucherLineItem.
     *
     * @param tran           the transaction to search
     * @param argVoucherType the voucher type
     * @param argSerial      the serial to match
     * @return the corresponding voucher line
     */
    public IVoucherLineItem getVoucherFromCurrentTransaction(IPosTransaction tran, String argVoucherType, String argSerial) {
        if (tran != null) {
            List<IVoucherLineItem> lineItems = tran.getLineItems(IVoucherLineItem.class);

            if (lineItems != null) {
                for (IVoucherLineItem voucherLineItem : lineItems) {
                    // Voided lines are skipped, and the serial and type are compared ignoring
                    // case.
                    if (!voucherLineItem.getVoid() && voucherLineItem.getSerialNumber().equalsIgnoreCase(argSerial)
                                    && voucherLineItem.getVoucherTypeCode().equalsIgnoreCase(argVoucherType)) {
                        return voucherLineItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets a voucher based on its number and type.
     *
     * @param argVoucherType the voucher type
     * @param argSerial      the serial to match
     * @return the corresponding voucher
     */
    public IVoucher getVoucherFromDatabase(String argVoucherType, String argSerial) {
        VoucherId id = new VoucherId();

        id.setSerialNumber(argSerial);
        id.setVoucherTypeCode(argVoucherType);

        return (IVoucher) DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Returns the voucher root config
     *
     * @return the root config
     */
    public VoucherRootConfig getVoucherRootConfig() {
        return _voucherHelper.getRootConfig();
    }

    /**
     * Gets the voucher type based on the code of the voucher.
     *
     * @param argVoucherType     the voucher code
     * @param argVoucherCategory the voucher category
     * @return the translated voucher type's description
     */
    public IFormattable getVoucherTypeFormattable(String argVoucherType, String argVoucherCategory) {
        VoucherRootConfig voucherRootConfig = getVoucherRootConfig();
        VoucherConfig vc;

        if (argVoucherType != null) {
            vc = voucherRootConfig.getVoucherConfig(argVoucherType);
            if (vc != null) {
                return vc.getDescription();
            }
        }
        if (argVoucherCategory != null) {
            VoucherCategoryConfig categoryConfig = voucherRootConfig.getVoucherCategoryConfig(argVoucherCategory);
            if (categoryConfig != null) {
                return categoryConfig.getDescription();
            }
        }
        // With neither a type nor a category config, a generic voucher text is used.
        return _formattableFactory.getTranslatable("_voucher");
    }

    /**
     * Pre-caches the tenders for faster access.  May only be called once.
     */
    public void init() {
        loadTenders();
    }

    /**
     * Tells if any of the tender line items in the given transaction are local-currency tenders.
     *
     * @param argTrans the transaction to inspect
     * @return a flag indicating if any tender line items in the transaction are local-currency tenders.
     */
    public boolean isAnyLocalCurrencyTender(IRetailTransaction argTrans) {
        boolean result = false;

        if (argTrans != null) {
            List<ITenderLineItem> tenderLineItems = argTrans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                            ITenderLineItem.class);
            if (tenderLineItems != null) {
                for (ITenderLineItem tndrLineItem : tenderLineItems) {
                    if (isLocalCurrency(tndrLineItem.getTender())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Tells if the chain of credit card input events contains both debit and non-debit card events.
     *
     * @param argInputEvent the input event to check.
     * @return a flag indicating if the events are ambiguous between credit and debit.
     */
    public boolean isCreditDebitAmbiguous(IHardwareInputEvent argInputEvent) {
        CreditCardEvent[] events = (CreditCardEvent[]) getInputEventChain(argInputEvent, CreditCardEvent.class);

        boolean foundDebit = false;
        boolean foundCredit = false;

        for (CreditCardEvent element : events) {
            if ("DEBIT_CARD".equals(element.getAccountType())) {
                foundDebit = true;
            }
            else {
                foundCredit = true;
            }
        }

        // True only when the chain holds at least one "DEBIT_CARD" event and at least one other.
        // An empty chain gives false.
        if (foundDebit && foundCredit) {
            return true;
        }
        return false;
    }

    public boolean isForeignCurrency(ITender argTndr) {
        return isForeignTender(argTndr) && isCurrencyTender(argTndr, false);
    }

    public boolean isForeignTender(ITender argTndr) {
        // Any tender whose currency differs from the local currency is foreign, whatever its type.
        return !ConfigurationMgr.getLocalCurrencyId().equalsIgnoreCase(argTndr.getCurrencyId());
    }

    public boolean isLocalCurrency(ITender argTndr) {
        ITenderType tenderType = argTndr.getTenderType();
        String tenderTypecode = tenderType.getTenderTypecode();

        // Only currency-type tenders can be local currency. A local travelers check gives false
        // here.
        if (!tenderTypecode.equalsIgnoreCase(TenderCategory.CURRENCY.getName())) {
            return false;
        }
        return ConfigurationMgr.getLocalCurrencyId().equalsIgnoreCase(argTndr.getCurrencyId());
    }

    /**
     * Tells if this voucher, based on its line item, can be voided.
     *
     * @param argLineItem the retail transaction line item
     * @return whether this voucher is not void-able
     */
    public boolean isNotVoidableVoucher(IRetailTransactionLineItem argLineItem) {
        VoucherRootConfig rootConfig = getVoucherRootConfig();
        VoucherConfig vc;
        ActivityConfig actConfig = null;
        IVoucherSaleLineItem saleLine = null;

        if (argLineItem instanceof IVoucherLineItem) {
            if (argLineItem instanceof IVoucherSaleLineItem) {
                saleLine = (IVoucherSaleLineItem) argLineItem;
            }
            IVoucherLineItem vli = (IVoucherLineItem) argLineItem;

            vc = rootConfig.getVoucherConfig(vli.getVoucherTypeCode());

            VoucherActivityCodeType act = VoucherActivityCodeType.valueOf(vli.getActivityCode());

            if (vc != null && act != null) {
                actConfig = vc.getActivityConfig(act);
            }
            // When the voucher type config has no entry for this activity, the rule is looked up
            // by activity and item id for sale lines, or by tender id for tender lines.
            if (actConfig == null) {
                if (argLineItem instanceof IVoucherSaleLineItem && saleLine != null) {
                    actConfig = rootConfig.getActivityConfigForItemIdNActivity(saleLine.getActivityCode().trim(),
                                    saleLine.getItem().getItemId().trim());
                }
                else if (argLineItem instanceof IVoucherTenderLineItem) {
                    IVoucherTenderLineItem tndrLine = (IVoucherTenderLineItem) argLineItem;
                    actConfig = rootConfig.getActivityConfigForTenderId(tndrLine.getTenderId());
                }
            }
            // a partially spent voucher sale cannot be voided unless it is a cash-out
            if (!VoucherActivityCodeType.CASHOUT.matches(vli.getActivityCode()) && (saleLine != null)
                            && NumberUtils.isGreaterThan(saleLine.getFaceValueAmount(), saleLine.getUnspentBalanceAmount())) {
                return true;
            }
        }
        // Only an activity config that exists and is marked not voidable blocks a void. With no
        // config found, the line is voidable.
        if ((actConfig != null) && !actConfig.getVoidable()) {
            return true;
        }
        return false;
    }

    /**
     * Tells if the voucher serial number is missing or contains masking strings.
     *
     * @param argReturnVoucherItemLine the voucher item line to check
     * @return whether the voucher serial number is empty or contains any masking strings
     */
    public boolean isSerialMasked(IVoucherLineItem argReturnVoucherItemLine) {
        if (argReturnVoucherItemLine == null) {
            return true;
        }

        String serialNbr = argReturnVoucherItemLine.getSerialNumber();

        // A serial is treated as masked when it is empty or contains "***", "XXX" or "xxx". A null
        // line also counts as masked.
        if (!StringUtils.isEmpty(serialNbr) && !serialNbr.contains("***") && !serialNbr.contains("XXX") && !serialNbr.contains("xxx")) {
            return false;
        }
        return true;
    }

    /**
     * Tells if a particular tender is one that requires a serial identification number.
     *
     * @param argTenderId the tender identifier to check.
     * @return a flag indicating if this tender requires a serial id number.
     */
    public boolean isSerialNumberRequired(String argTenderId) {
        ITender result = getTender(argTenderId);

        return (result != null) ? result.getOptions().getSerialIdentificationNbrRequired() : false;
    }

    /**
     * Checks the tender usage types and the store settings to determine if a signature is required for this line.
     *
     * @param argLine the line to test
     * @param argPrimaryGroup the employee group ID who is tendering the transaction
     * @param argWorkstationId the workstation who is tendering the transaction
     * @return a flag indicating if a signature is required.
     */
    public boolean isSignatureRequired(ITenderLineItem argLine, IGroup argPrimaryGroup, int argWorkstationId) {
        if (argLine == null || argLine.getTender() == null) {
            return false;
        }
        if (!argLine.getTender().getOptions().getCustomerSignatureRequired()) {
            return false;
        }
        else if (argLine.getAmount() == null) {
            // A tender that requires signatures but has no amount yet is treated as requiring one.
            return true;
        }
        String entryMethod = null;

        if (argLine instanceof IAuthorizableLineItem) {
            String code = ((IAuthorizableLineItem) argLine).getEntryMethodCode();

            if (!StringUtils.isEmpty(code)) {
                String[] parts = StringUtils.split(code, '.');

                // Only the text after the last '.' is used as the entry method. For example,
                // "A.B.C" gives "C", and a code without dots is used whole.
                entryMethod = parts[parts.length - 1];
            }
        }
        if (StringUtils.isEmpty(entryMethod)) {
            entryMethod = "DEFAULT";
        }
        // negative amounts (refunds) use their own floor limit
        TenderUsageCodeType sigUsage;
        // Negative amounts (refunds) look up their own floor-limit usage, so refund and sale
        // limits can differ.
        if (NumberUtils.isNegative(argLine.getAmount())) {
            sigUsage = TenderUsageCodeType.SIGNATURE_REQ_FLOOR_LIMIT_NEG;
        }
        else {
            sigUsage = TenderUsageCodeType.SIGNATURE_REQ_FLOOR_LIMIT;
        }
        ITenderUserSettings settings = getTenderSettings(argPrimaryGroup, argLine.getTender().getTenderId(), sigUsage,
                        entryMethod, argWorkstationId);

        if (settings == null) {
            LOG.warn("no tnd_tndr_user_settings entry for tndr_id='" + argLine.getTender().getTenderId()
                            + "' and usage_code='" + sigUsage.getCode()
                            + "' or 'DEFAULT'");
            // When settings are missing, incomplete or mismatched, the method fails toward
            // requiring a signature.
            return true;
        }
        if (settings.getMinimumAcceptAmount() == null) {
            LOG.warn("unexpected NULL found in 'tnd_tndr_user_settings'.'min_accept_amt' for [" + settings.getObjectIdAsString()
                            + "]...ignoring settings");
            return true;
        }
        if (!settings.getUsageCode().equalsIgnoreCase(sigUsage.getName())
                        && !settings.getUsageCode().equalsIgnoreCase("DEFAULT")) {
            LOG.warn("ignoring 'tnd_tndr_user_settings' entry for "
                            + "[" + settings.getObjectIdAsString() + "] ...does not match '" + sigUsage.getName() + "' nor '"
                            + "DEFAULT" + "'");
            return true;
        }
        // A signature is needed once the absolute amount reaches the minimum accept amount. With a
        // minimum of 25, amounts 30 and -30 need one, 25 needs one, and 20 does not.
        return !NumberUtils.isGreaterThan(settings.getMinimumAcceptAmount(), argLine.getAmount().abs());
    }

    /**
     * Check to make sure the tender amount entered by the user is valid.  Valid amount is defined by the
     * tender_denomination records for the given tender.
     * <pre>
     *  IF tender has no entry in tnd_tndr_dnomination:
     *  <b>THEN</b>
     *      The amount is valid
     *  <b>ELSE</b>
     *      The amount must be evenly divisible by the smallest denomination
     *      <b>OR</b>
     *      combinations of tender_amt available through tnd_dnomination records must equal tender_amt
     * </pre>
     *
     * @param argEnteredAmount the entered amount
     * @param argTender the tender to use for validation.
     * @return true if the amount is valid
     */
    public boolean isValidDenominationAmount(BigDecimal argEnteredAmount, ITender argTender) {
        /* validation disabled if min dnom amt is 0 or NULL */
        BigDecimal minDenominationAmt = getSmallestTenderDenominationValue(argTender, false);

        // When no denomination records exist, or the smallest one is zero, any amount passes. The
        // tender's own minimum denomination option is not consulted here, because false is passed
        // above.
        if (NumberUtils.isZeroOrNull(minDenominationAmt)) {
            return true;
        }
        // A multiple of the smallest denomination is valid without the greedy search. With a
        // smallest denomination of 5, both 35 and 0 pass here.
        if (NumberUtils.isEvenlyDivisible(argEnteredAmount, minDenominationAmt)) {
            return true;
        }
        BigDecimal tenderAmt = argEnteredAmount;
        List<ITenderDenomination> denoms = new ArrayList<>(argTender.getTenderDenominations());

        // Sort largest value first so that the passes below subtract bigger denominations before
        // smaller ones.
        denoms.sort(Comparator.comparing(ITenderDenomination::getValue).reversed());

        /* find first denom to start...
         */
        int startIdx = -1;

        // Find the largest denomination that is not greater than the amount. If every denomination
        // is larger, startIdx stays -1 and the amount is invalid.
        for (int i = 0; i < denoms.size(); i++) {
            ITenderDenomination denom = denoms.get(i);

            if (!NumberUtils.isGreaterThan(denom.getValue(), tenderAmt)) {
                startIdx = i;
                break;
            }
        }
        if (startIdx >= 0) {
            int scale = tenderAmt.scale();

            // Each pass starts one denomination lower, so an amount that the largest usable
            // denomination cannot settle gets another try from the next one down. Passes only ever
            // move toward smaller values in the descending list.
            for (int i = startIdx; i < denoms.size(); i++) {
                // The greedy pass works on unscaled integers at the entered amount's scale, and it
                // starts over for each starting denomination. With denominations 50 and 20 and an
                // entered 70.00, the remaining amount is 7000. 7000 % 5000 leaves 2000, and 2000 %
                // 2000 leaves 0, so the amount is valid even though 70 is not a multiple of 20.
                long enteredAmtRemaining = tenderAmt.unscaledValue().longValue();

                for (int j = i; j < denoms.size(); j++) {
                    BigDecimal val = denoms.get(j).getValue();
                    // The denomination is brought to the entered amount's scale so both sides
                    // count the same units. For example, 20 at scale 2 is 2000, compared against
                    // 7000.
                    int denomVal = val.setScale(scale).unscaledValue().intValue();

                    /* cannot mod by 0...
                     */
                    if (denomVal > 0) {
                        /* denom must be equal to or less than entered amount
                         */
                        if (denomVal <= enteredAmtRemaining) {
                            enteredAmtRemaining = enteredAmtRemaining % denomVal;
                        }
                    }
                    if (enteredAmtRemaining == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gets the voucher based on the serial and voucher type.
     *
     * @param argVoucherType the voucher type
     * @param argSerial the serial number
     * @return the voucher
     */
    public IVoucher lookupVoucher(String argVoucherType, String argSerial) {
        return getVoucherFromDatabase(argVoucherType, argSerial);
    }

    /**
     * Persist the voucher histories for the vouchers in the transaction to the database.
     *
     * @param argTrans to transaction to verify
     */
    public void persistVoucherHistory(IPosTransaction argTrans) {
        List<IVoucherLineItem> lineItems = argTrans.getLineItems(IVoucherLineItem.class);

        for (IVoucherLineItem voucherLineItem : lineItems) {
            // Only lines already linked to a voucher get a history row.
            if (voucherLineItem.getVoucher() != null) {
                createVoucherHistory(voucherLineItem, argTrans.getPostVoid());
            }
        }
    }

    /**
     * Gets the enabled tenders of the specified type associated with the Local Currency.
     *
     * @param argTndrTypeCode the tender code
     * @return list of enabled, available tenders; can be empty
     */
    public List<ITender> searchLocalTender(String argTndrTypeCode) {
        List<ITender> localTenders = new ArrayList<>();
        String localCurrencyId = ConfigurationMgr.getLocalCurrencyId();

        for (ITender tender : getAllTenders()) {
            if (isAvailableTender(tender)) {
                // The currency id and type code must match exactly, case included.
                if (localCurrencyId.equals(tender.getCurrencyId()) && tender.getTenderTypecode().equals(argTndrTypeCode)
                                && !tender.getDisabled()) {
                    localTenders.add(tender);
                }
            }
        }
        return localTenders;
    }

    /**
     * Extracts all <code>ITenderLineItem</code> implementations that are credit card tenders from the given
     * transactions. The tender's must not have been voided during the transaction and should not be a debit tender.
     * Tenders are considered debit if their tender id is <code>DEBIT_CARD</code>.
     *
     * @param argOrigTransactions A collection of transactions from which the <code>List</code> will be build.  The
     * transactions need to be fully resolved.
     * @return The list of <code>ICreditDebitTenderLineItem</code> for credit cards. The list will be empty if none are
     * found.
     */
    public Collection<? extends ICreditDebitTenderLineItem> searchOriginalTransCreditTenderLineItems(
                    List<IRetailTransaction> argOrigTransactions) {
        List<ICreditDebitTenderLineItem> ccTenderLineItems = new ArrayList<>();

        if (argOrigTransactions == null || argOrigTransactions.isEmpty()) {
            return ccTenderLineItems;
        }
        for (IRetailTransaction transaction : argOrigTransactions) {
            List<ICreditDebitTenderLineItem> tenderLineItems = transaction.getLineItems(ICreditDebitTenderLineItem.class);

            if (tenderLineItems != null && !tenderLineItems.isEmpty()) {
                for (ICreditDebitTenderLineItem creditDebitLine : tenderLineItems) {
                    if (!creditDebitLine.getVoid()) {
                        ITender tender = creditDebitLine.getTender();

                        // Debit is recognized by the tender id "DEBIT_CARD", compared ignoring
                        // case.
                        if (!"DEBIT_CARD".equalsIgnoreCase(tender.getTenderId()) && tender
                                .containsAvailCode(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT.getName())) {
                            // if the transaction required a token for return then ensure that the line has a token
                            IAuthProcess authProcess = _authFactory.getAuthProcess(creditDebitLine.getAuthorizationMethodCode());

                            // When the auth process uses tokens, only lines that carry a token
                            // qualify. Without an auth process, or with tokenization off, the
                            // token is not checked.
                            if ((authProcess == null) || !authProcess.isTokenizationEnabled() || !StringUtils
                                    .isEmpty(creditDebitLine.getAuthorizationToken())) {
                                // A line also needs a masked account number, or else POS
                                // additional data or a PS2000 value, to be kept.
                                if (!StringUtils.isEmpty(creditDebitLine.getMaskAccountNumberDao())) {
                                    ccTenderLineItems.add(creditDebitLine);
                                }
                                else if (!StringUtils.isEmpty(creditDebitLine.getPosAdditionalData()) || !StringUtils
                                        .isEmpty(creditDebitLine.getPs2000())) {
                                    ccTenderLineItems.add(creditDebitLine);
                                }
                            }
                        }
                    }
                }
            }
        }
        return ccTenderLineItems;
    }

    /**
     * Gets the unique tender associated with the specified type.
     *
     * @param argTndrCategory the tender code
     * @return the matching <code>ITender</code>; null if not found
     */
    public ITender searchSingleLocalTender(String argTndrCategory) {
        List<ITender> list = searchLocalTender(argTndrCategory);

        // When several local tenders match, the first in cache order is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Gets the unique tender associated with the specified type.
     *
     * @param argTndrCategory the tender category
     * @return the matching <code>ITender</code>; null if not found
     */
    public ITender searchSingleLocalTender(TenderCategory argTndrCategory) {
        return searchSingleLocalTender(argTndrCategory.getName());
    }

    /**
     * Returns the non-voided tender line items from the given transaction which match the
     * tender identifier.
     *
     * @param argTrans the transaction to run against.
     * @param argTenderId the tender identifier to search for.
     * @return the matching tender line items; null if the transaction is null
     */
    public List<ITenderLineItem> searchTenderLineItemsByTenderId(IRetailTransaction argTrans, String argTenderId) {
        if (argTrans == null) {
            return null;
        }
        List<IRetailTransaction> trans = new ArrayList<>();

        trans.add(argTrans);
        return searchTenderLineItemsByTenderId(trans, argTenderId);
    }

    /**
     * Returns the non-voided tender line items from the given transactions which match the
     * tender identifier.
     *
     * @param argTrans the transactions to run against.
     * @param argTenderId the tender identifier to search for.
     * @return the matching tender line items; empty if none found
     */
    public List<ITenderLineItem> searchTenderLineItemsByTenderId(List<IRetailTransaction> argTrans, String argTenderId) {
        List<ITenderLineItem> tenderLineItems = new ArrayList<>();

        if (argTrans != null && !argTrans.isEmpty()) {
            for (IRetailTransaction transaction : argTrans) {
                List<ITenderLineItem> lineItems = transaction.getLineItems(ITenderLineItem.class);
                if (lineItems != null && !lineItems.isEmpty()) {
                    for (ITenderLineItem tndrLineItem : lineItems) {
                        if (!tndrLineItem.getVoid()) {
                            ITender tender = tndrLineItem.getTender();
                            // Tender ids are compared ignoring case, and lines without a tender
                            // are skipped.
                            if (tender != null && tender.getTenderId().equalsIgnoreCase(argTenderId)) {
                                tenderLineItems.add(tndrLineItem);
                            }
                        }
                    }
                }
            }
        }
        return tenderLineItems;
    }

    /**
     * Sets the tender and, for authorizable lines, the auth method on the tender line item.
     *
     * @param  argTenderLineItem - the tender line item
     * @param  argTenderId - the primary tender id
     */
    public void setTenderIdType(ITenderLineItem argTenderLineItem, String argTenderId) {
        ITender tender = getTender(argTenderId, null);

        argTenderLineItem.setTender(tender);
        if (argTenderLineItem instanceof IAuthorizableTenderLineItem) {
            // The tender is looked up from the cache, so an unknown id leaves the line with a null
            // tender.
            String authMethod = tender.getOptions().getAuthMethodCode();

            ((IAuthorizableTenderLineItem) argTenderLineItem).setAuthorizationMethodCode(authMethod);
        }
    }

    /**
     * Checks if a tender has a specific availability code.
     *
     * @param argCode the availability code to check.
     * @param argTenderId the tender to check.
     * @return the matching tender if it has the specified availability code; otherwise null.
     */
    public ITender tenderAvailable(TenderAvailabilityCodeType argCode, String argTenderId) {
        return tenderAvailable(argCode, argTenderId, null);
    }

    /**
     * Checks if a tender has a specific availability code.
     *
     * @param argCode the availability code to check.
     * @param argTenderId the tender to check.
     * @param argCallingInfo calling information for debug logging; can be null.
     * @return the matching tender if it has the specified availability code.  If the tender does not match, then a
     * debug message is logged and null is returned.
     */
    public ITender tenderAvailable(TenderAvailabilityCodeType argCode, String argTenderId, Object argCallingInfo) {
        if (argCode == null || argTenderId == null) {
            return null;
        }

        ITender tender = getTender(argTenderId);

        // The tender is returned only when it exists in the cache and carries the availability
        // code.
        if (tender != null && tender.containsAvailCode(argCode.getName())) {
            return tender;
        }
        if (LOG.isDebugEnabled()) {
            if (argCallingInfo == null) {
                // The throwable is never thrown; it only attaches the caller's stack to the debug
                // entry when no calling info was given.
                LOG.debug("Tender " + argTenderId + " does not have requested availability code: " + argCode,
                                new Throwable("STACK TRACE"));
            }
            else {
                LOG.debug("Tender " + argTenderId + " does not have requested availability code: " + argCode
                                + " @@ " + argCallingInfo);
            }
        }
        return null;
    }

    public boolean validateEffectiveTender(IDateProvider argDateProvider, ITender tender) {
        return validateTenderEffectiveDate(argDateProvider, tender) && validateTenderExpirationDate(argDateProvider, tender);
    }

    /**
     * Validates that the tender is effective.
     *
     * @param argDateProvider the provider of current date time
     * @param tender the tender to validate
     * @return true if the tender effective date is not set or is today or earlier; false for
     * future effective date.
     */
    public boolean validateTenderEffectiveDate(IDateProvider argDateProvider, ITender tender) {
        // Effective and expiration dates are compared with the start of today. A tender effective
        // today or expiring today still counts.
        return tender.getOptions().getEffectiveDate() == null
                        || !tender.getOptions().getEffectiveDate().after(DateUtils.clearTime(argDateProvider.getDate()));
    }

    /**
     * Validates that the tender is enabled.
     *
     * @param tender the tender to validate
     * @return true if the tender is enabled
     */
    public boolean validateTenderEnabled(ITender tender) {
        return !tender.getDisabled();
    }

    /**
     * Validates that the tender has not expired.
     *
     * @param argDateProvider the provider of current date time
     * @param tender the tender to validate
     * @return true if the tender expiration date is not set or is today or later
     */
    public boolean validateTenderExpirationDate(IDateProvider argDateProvider, ITender tender) {
        return tender.getOptions().getExpirationDate() == null
                        || !tender.getOptions().getExpirationDate().before(DateUtils.clearTime(argDateProvider.getDate()));
    }

    /**
     * Copies the given line items identity verification into the new line.
     *
     * @param  newLine the new line to receive the copies
     * @param  oldLine - the old line to copy
     */
    protected void copyIdentityVerifications(ICreditDebitTenderLineItem newLine, ICreditDebitTenderLineItem oldLine) {
        List<IIdentityVerification> newVerifications = new LinkedList<>();

        // Each verification is recreated as a new object with id number, type and issuing
        // authority only, so the old line's records are not shared.
        for (IIdentityVerification oldVeri : oldLine.getIdentityVerifications()) {
            IIdentityVerification newVeri = DataFactory.createObject(IIdentityVerification.class);

            newVeri.setIdNumber(oldVeri.getIdNumber());
            newVeri.setIdTypeCode(oldVeri.getIdTypeCode());
            newVeri.setIssuingAuthority(oldVeri.getIssuingAuthority());
            newVerifications.add(newVeri);
        }
        newLine.setIdentityVerifications(newVerifications);
    }

    /**
     * This method is responsible for copying a given signature from one line item to another.
     *
     * @param argNewLine - the new line item
     * @param argOldLine - the original line item
     */
    protected void copySignature(ICreditDebitTenderLineItem argNewLine, ICreditDebitTenderLineItem argOldLine) {
        ITenderSignature signature = argOldLine.getSignature();

        if (signature != null) {
            createTenderSignature(argNewLine, EncString.valueOf(signature.getSignature()));
        }
    }

    /**
     * Converts the tender to a proper ID.
     *
     * @param argTender the tender to convert
     * @return the corresponding tender ID.
     */
    protected TenderId createTenderId(ITender argTender) {
        return (TenderId) argTender.getObjectId();
    }

    /**
     * Creates a new tender line item.
     *
     * @param argTender the tender to create the line item on.
     * @param argClass the type of line item to create.  If null, then
     * <code>ITenderLineItem</code> is used.
     * @param argTenderStatus the tender status code to set
     * @return the tender line item
     */
    @SuppressWarnings("unchecked")
    protected ITenderLineItem createTenderLineItem(ITender argTender, Class<? extends ITenderLineItem> argClass, TenderStatus argTenderStatus) {
        ITenderLineItem result = null;

        try {
            RetailTransactionLineItemId id = new RetailTransactionLineItemId();

            Class<? extends ITenderLineItem> clz = (argClass == null) ? ITenderLineItem.class : argClass;

            // The tender, timestamp, type code and status are set only after creation. If a step
            // after creation throws (for example, a null status), the partly filled line is
            // returned. Null comes back only when creation itself fails.
            result = DataFactory.createObject(id, clz);
            result.setTender(argTender);
            result.setBeginDateTimestamp(DateUtils.getNewDate());
            result.setLineItemTypeCode(LineItemType.TENDER.getName());
            result.setTenderStatusCode(argTenderStatus.getName());
        }
        catch (Exception ex) {
            LOG.warn("Exception caught trying to set create tender line item", ex);
        }
        return result;
    }

    /**
     * This method is responsible for creating a new <code>ITenderSignature</code> for the given
     * transaction line item.
     *
     * @param argLine a <code>IRetailTransactionLineItem</code> to link the new signature. Cannot be null.
     * @param argSignatureData - the encrypted signature data
     * @return a <code>ITenderSignature</code>, never null
     * @throws NullPointerException if the line item parameter is null
     */
    protected ITenderSignature createTenderSignature(IRetailTransactionLineItem argLine, EncString argSignatureData) {
        ITenderSignature sig;

        // An existing signature record on the line is reused and overwritten, so a line never gets
        // a second one.
        if (argLine.getSignature() != null) {
            sig = argLine.getSignature();
        }
        else {
            TenderSignatureId id = getTenderSignatureIdForLine(argLine);

            sig = DataFactory.createObject(id, ITenderSignature.class);
        }
        // The stored signature is the plain sensitive data taken out of the EncString.
        sig.setSignature(EncString.getSensitiveData(argSignatureData));
        argLine.setSignature(sig);
        return sig;
    }

    /**
     * Responsible for creating a voucher history's for a voucher.
     *
     * @param argLineItem the voucher.
     * @param argVoided the voided status of the transaction.
     */
    protected void createVoucherHistory(IVoucherLineItem argLineItem, boolean argVoided) {
        String voucherType = argLineItem.getVoucherTypeCode();
        String voucherSerial = argLineItem.getSerialNumber();
        boolean isSerialMasked = isSerialMasked(argLineItem);

        // No history row is written for a null or masked serial, a null type, or the activity
        // "VOID".
        if ((voucherSerial != null) && !isSerialMasked && (voucherType != null) && !argLineItem.getActivityCode().equals("VOID")) {
            VoucherHistoryId voucherId = new VoucherHistoryId();

            voucherId.setSerialNumber(voucherSerial);
            voucherId.setVoucherTypeCode(voucherType);

            // A history sequence number is drawn before persisting, so a failed persist still
            // consumes one.
            long seq = SequenceFactory.getNextLongValue(SEQ_TYPE_VOUCHER_HISTORY_SEQ);

            voucherId.setHistorySequence(seq);

            IVoucherHistory newRecord = DataFactory.createObject(voucherId, IVoucherHistory.class);

            newRecord.setRetailTransactionLineItem(argLineItem);
            // In a post-voided transaction, the activity is recorded with the prefix "VOID_". For
            // example, an activity "X" becomes "VOID_X".
            String activityCode = argVoided ? "VOID_" + argLineItem.getActivityCode() : argLineItem.getActivityCode();

            newRecord.setActivityCode(activityCode);
            BigDecimal amount = argLineItem.getAmount();

            if (amount != null) {
                // History amounts are stored as absolute values, so a refund of -20 is recorded as
                // 20.
                newRecord.setAmount(amount.abs());
            }
            try {
                DataFactory.makePersistent(newRecord);
            }
            catch (PersistenceException ex) {
                LOG.error("Exception caught trying to persist voucher history data for " + voucherType + ":" + voucherSerial + ".", ex);
                // A persistence failure stops the operation instead of being logged and skipped.
                throw new OpExecutionException(ex);
            }
        }
        else {
            LOG.warn("There is either no serial number or masked / voucher type or the activity code is 'void' for this voucher. No voucher "
                            + "history will be created for this voucher");
        }
    }

    protected void getCustomerAccountPlans(TransDateProvider argDateProvider, SortedMap<String, ICustomerAccountPlan> argAllPlans,
                    String argCustAccountCode) {
        Map<String, Object> params = new HashMap<>();

        params.put("argCustAccountCode", argCustAccountCode);
        params.put("argTargetDate", argDateProvider.getDateTime());

        List<ICustomerAccountPlan> results = DataFactory.getObjectByQueryNoThrow(CREDIT_PLANS, params);

        for (ICustomerAccountPlan plan : results) {
            argAllPlans.put(plan.getPlanId(), plan);
        }
    }

    /**
     * This method retrieves a chain of <code>IHardwareInputEvent</code> events via
     * the event's <code>getAlternateEvent</code> vector.
     *
     * @param argInputEvent the first input event in the chain
     * @param argClass the requested class of the objects in the chain
     * @return an array of the requested chain of objects
     * @throws ClassCastException if argClass is not an <code>IHardwareInputEvent</code> type
     * @see IHardwareInputEvent#getAlternateEvent
     * @see IHardwareInputEvent
     */
    protected IHardwareInputEvent[] getInputEventChain(IHardwareInputEvent argInputEvent, Class<?> argClass) {
        // The class is checked up front, so a wrong class throws before the chain is walked.
        if (!IHardwareInputEvent.class.isAssignableFrom(argClass)) {
            throw new ClassCastException("cannot assign " + argClass + " to " + IHardwareInputEvent.class);
        }
        List<IHardwareInputEvent> l = new ArrayList<>();

        // The walk stops at the first event that is not of the requested class, or at the end of
        // the alternate chain. The first event is included only if it matches.
        for (Object o = argInputEvent; (o instanceof IHardwareInputEvent) && argClass.isAssignableFrom(o.getClass());) {
            l.add((IHardwareInputEvent) o);
            o = ((IHardwareInputEvent) o).getAlternateEvent();
        }
        // The array's runtime element type is argClass, which is what lets callers cast the result
        // to CreditCardEvent[].
        IHardwareInputEvent[] results = (IHardwareInputEvent[]) Array.newInstance(argClass, l.size());

        results = l.toArray(results);
        return results;
    }

    /**
     * Gets the minimum rounding denomination value for the given tender.
     *
     * @param argTender the tender to check
     * @return the mimimum denomination value
     */
    protected BigDecimal getMinDenominationByTender(ITender argTender) {
        // The minimum denomination is read from the cached tender with the same id, not from the
        // instance passed in. An id missing from the cache rounds to whole units: 10.37 with
        // HALF_UP becomes 10.
        ITender result = getTender(argTender.getTenderId());

        return (result != null) ? result.getOptions().getMinimumDenominationAmount() : BigDecimal.ONE;
    }

    /**
     * Gets the value of the smallest tender denomination of a specific tender, prioritizing any
     * assigned <code>ITenderDenomination</code> records.
     *
     * @param argTender the tender to check
     * @return the miminium denomination amount, taken from the <code>ITenderDenomation</code> instances if they exist
     * or from the tender itself (if configured that way).
     * @param argUseTenderMinDenominationWhenNoTenderDenominations - if true and no tender denominations exists on tender denomination table
     *  then the tenders minimum denomination amount will be used.
     */
    protected BigDecimal getSmallestTenderDenominationValue(ITender argTender,
                    boolean argUseTenderMinDenominationWhenNoTenderDenominations) {
        // Denomination records take priority. The tender's minimum denomination option is used
        // only when the flag is set and the tender has no denomination records; otherwise the
        // result is null.
        BigDecimal minDenominationAmt = (argUseTenderMinDenominationWhenNoTenderDenominations)?argTender.getOptions().getMinimumDenominationAmount():null;

        Optional<ITenderDenomination> minTenderDenomination =
                        argTender.getTenderDenominations().stream().min(Comparator.comparing(ITenderDenomination::getValue));

        if (minTenderDenomination.isPresent()) {
            minDenominationAmt = minTenderDenomination.get().getValue();
        }
        return minDenominationAmt;
    }

    /**
     * Short cut function to return a tender taken from the tender cache.
     *
     * @param argTenderId The tender id to pull
     * @return Return the tender found or null if not.
     */
    protected ITender getTender(String argTenderId) {
        TenderId tenderId = new TenderId();

        tenderId.setTenderId(argTenderId);
        // tenderMap_ is null until init() has run, so lookups before then throw
        // NullPointerException.
        return tenderMap_.get(tenderId);
    }

    protected List<ITender> getTenders() {
        return tenders_;
    }

    /**
     * Gets the specified tender settings.
     *
     * @param argGroupId          the group identifier
     * @param argTenderId         the tender identifier
     * @param argUsageCode        the usage code
     * @param argEntryMethod      the entry method code
     * @param argWorkstationId    the workstation identifier
     * @return the matching tender settings
     */
    protected ITenderUserSettings getTenderSettings(String argGroupId, String argTenderId, String argUsageCode,
                    String argEntryMethod, int argWorkstationId) {
        if ((argGroupId == null) || (argTenderId == null) || (argUsageCode == null)) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();

        params.put("argGroupId", argGroupId);
        params.put("argTenderId", argTenderId);
        params.put("argUsageCode", argUsageCode);
        params.put("argEntryMthdCode", argEntryMethod);

        List<ITenderUserSettings> r = DataFactory.getObjectByQueryNoThrow(TENDER_USER_SETTINGS_FOR_TENDER, params);
        // Rows are narrowed to those that apply to this workstation before any choice is made.
        Collection<ITenderUserSettings> userSettings = _dataFilter.filterResults(r, argWorkstationId);
        List<ITenderUserSettings> settings = new ArrayList<>(userSettings);
        int settingsCount = settings.size();

        /* there should only be one.
         */
        if (settingsCount == 1) {
            // A single remaining row is returned as-is, even if its usage or entry method differs
            // from the arguments.
            return settings.get(0);
        }
        else if (settingsCount > 1) {
            /* try to pick the best, first looking for exact matches on both the usage
             * and entrymethod.
             */
            for (ITenderUserSettings element : settings) {
                // With several rows, the first row matching both usage and entry method wins.
                // After that, the first row matching usage alone wins. Otherwise the result is
                // null and a warning is logged.
                if (argUsageCode.equalsIgnoreCase(element.getUsageCode())) {
                    if (argEntryMethod.equalsIgnoreCase(element.getEntryMethodCode())) {
                        return element;
                    }
                }
            }
            /* looks like we aren't gonna find a match...try with only the usage...
             */
            for (ITenderUserSettings element : settings) {
                if (argUsageCode.equalsIgnoreCase(element.getUsageCode())) {
                    return element;
                }
            }
        }
        LOG.warn("no tender user settings for group='" + argGroupId + "', tenderId='" + argTenderId
                        + "', usageCode='" + argUsageCode + "'");
        return null;
    }

    /**
     * Returns a TenderSignatureId filled out from a RetailTransactionLineItem Object
     *
     * @param argLine the line to base the ID on.
     * @return the corresponding ID.
     */
    protected TenderSignatureId getTenderSignatureIdForLine(IRetailTransactionLineItem argLine) {
        TenderSignatureId id = new TenderSignatureId();

        id.setOrganizationId(argLine.getOrganizationId());
        id.setRetailLocationId(argLine.getRetailLocationId());
        id.setBusinessDate(argLine.getBusinessDate());
        id.setWorkstationId(argLine.getWorkstationId());
        id.setTransactionSequence(argLine.getTransactionSequence());
        id.setRetailTransactionLineItemSequence(argLine.getRetailTransactionLineItemSequence());

        return id;
    }

    /**
     * Determines if a tender is available. A tender is considered available if it
     * assigned one or more available tender codes.
     *
     * @param argTender the tender to check
     * @return a flag indicating if this tender is available for payment.
     */
    protected boolean isAvailableTender(ITender argTender) {
        return !argTender.getTenderAvailabilityCodes().isEmpty();
    }

    /**
     * Determines if a tender is a currency tender.
     *
     * @param argTender the tender to check
     * @param argIncludeTravCheck - if true then the tender may be a currency or travelers check tender,
     *  otherwise it must be a currency tender
     * @return a flag indicating if this tender is a currency tender.
     */
    protected boolean isCurrencyTender(ITender argTender, boolean argIncludeTravCheck) {
        return TenderCategory.CURRENCY.matches(argTender)
                        || argIncludeTravCheck && TenderCategory.TRAVELERS_CHECK.matches(argTender);
    }

    /**
     * Determine if a tender is enabled and currently active.
     *
     * @param argDateProvider - the date provider; if null, dates are not checked
     * @param argTender - the tender to check
     * @return true if the tender is available and should be included in a list of available tenders.
     */
    protected boolean isTenderEffectiveAndEnabled(IDateProvider argDateProvider, ITender argTender) {
        // A null date provider skips the date checks but still drops disabled tenders.
        return validateTenderEnabled(argTender)
                        && (argDateProvider == null || validateEffectiveTender(argDateProvider, argTender));
    }

    protected ITenderLineItem setInputObject(ITenderLineItem argTenderLine, IXstEvent argEvent) {
        // Only hardware input events are kept on the line; other events are ignored.
        if (argEvent instanceof IHardwareInputEvent) {
            argTenderLine.setInputEvent(argEvent);
        }
        return argTenderLine;
    }

    /**
     * Method to pre-load some internal cache objects for faster processing down-line.
     *
     * @throws RuntimeException If this method has been called multiple times.  Any more than once would
     * indicate a large bug that would easily let all the caches get out of sync.
     */
    void loadTenders() {
        // Both caches must still be null, so a second call throws rather than reloading and
        // leaving the caches out of step.
        if (tenders_ == null && tenderMap_ == null) {
            try {
                tenders_ = DataFactory.getObjectByQuery(TENDERS, null);
            }
            catch (ObjectNotFoundException ee) {
                LOG.error("This register has no tenders in the db.  Check tnd_tender and associated tables.", ee);
                tenders_ = new ArrayList<>();
            }
            tenderMap_ = new HashMap<>(32);
            for (ITender tender : tenders_) {
                // Tenders are keyed by object id. getTender(String) looks them up with a fresh
                // TenderId holding only the id.
                tenderMap_.put(tender.getObjectId(), tender);
            }
            /* maintain a cache of the LOCAL tenders
             */
            _localCurrencyTender = searchSingleLocalTender(TenderCategory.CURRENCY);
            if (_localCurrencyTender == null) {
                LOG.fatal("No local currency record found!  (No rows in tnd_tndr WHERE tnd_tndr.tndr_typcode = '" + TenderCategory.CURRENCY
                                + "' AND tnd_tndr." + "currency_id = '" + ConfigurationMgr.getLocalCurrencyId()
                                + "')");
            }
            _localTravelersCheck = searchSingleLocalTender(TenderCategory.TRAVELERS_CHECK);
        }
        else {
            throw new RuntimeException("TenderCacheHelper.preloadTenders() should" + " never be called more than once.");
        }
    }

    /**
     * Simple class to store & display calling information.
     */
    public static class CallingInformation {
        private final Object[] obj_;

        /**
         * Creates a new <code>CallingInformation</code> object.
         *
         * @param o the calling objects
         */
        public CallingInformation(Object... o) {
            obj_ = o;
        }

        @Override
        public String toString() {
            if (obj_ == null || obj_.length == 0) {
                return "null";
            }
            // The first object that can describe its source is preferred; otherwise the last
            // object's text is used.
            for (Object o : obj_) {
                if (o instanceof IHasSourceDescription) {
                    return ((IHasSourceDescription) o).getSourceDescription();
                }
            }
            return obj_[obj_.length - 1].toString();
        }
    }
}
