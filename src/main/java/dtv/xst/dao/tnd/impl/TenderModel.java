/*
 * Holds one tender row and serves as both the tender and its options. getOptions returns this same
 * object, so the option setters change what callers see through ITenderOptions. Plain fields
 * mirror columns, but the availability codes stay as one comma-separated string that is split
 * again on every call. The tender type and the denominations are fetched through DataFactory the
 * first time they are asked for and then kept in fields, so later changes to the type code or the
 * tender id don't refresh them.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.ITenderDenomination;
import dtv.xst.dao.tnd.ITenderOptions;
import dtv.xst.dao.tnd.ITenderType;
import dtv.xst.dao.tnd.TenderId;
import dtv.xst.dao.tnd.TenderTypeId;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A tender record (table TND_TENDER), which holds its options as columns too. The availability
 * codes are one comma-separated column; the type (TND_TENDER_TYPE) and the denominations
 * (TND_TENDER_DENOMINATION) are read on first use.
 */
public class TenderModel implements ITender, ITenderOptions {
    /**
     * Names the query that fetches a tender's denominations; getTenderDenominations passes the
     * tender id to it under the parameter name argTenderId.
     */
    private static final IQueryKey<ITenderDenomination> TENDER_DENOMINATIONS =
        new QueryKey<>("TENDER_DENOMINATIONS", ITenderDenomination.class);

    private String tenderId_;
    private String tenderTypecode_;
    private String currencyId_;
    private boolean disabled_;
    private String availabilityCodes_;
    private String authMethodCode_;
    private boolean dfltToAmountDue_;
    private boolean changeAllowedWhenForeign_;
    private boolean includeInTypeCount_;
    private String roundingMode_;
    private boolean serialIdentificationNbrRequired_;
    private boolean customerSignatureRequired_;
    private Date effectiveDate_;
    private Date expirationDate_;
    private BigDecimal minimumDenominationAmount_;
    /**
     * Cache of the type looked up from the type code; stays null until getTenderType first finds a
     * record.
     */
    private ITenderType tenderType_;
    /**
     * Cache of the denomination query result; null means not yet fetched, so if the query gives
     * back null the next call queries again.
     */
    private List<ITenderDenomination> denominations_;

    @Override
    public IObjectId getObjectId() {
        // Builds a new key object on each call from the current tender id, so it reflects any
        // later setTenderId.
        TenderId id = new TenderId();
        id.setTenderId(tenderId_);
        return id;
    }

    @Override
    public String getTenderId() {
        return tenderId_;
    }

    public void setTenderId(String argTenderId) {
        tenderId_ = argTenderId;
    }

    @Override
    public String getTenderTypecode() {
        return tenderTypecode_;
    }

    public void setTenderTypecode(String argTenderTypecode) {
        tenderTypecode_ = argTenderTypecode;
    }

    @Override
    public ITenderType getTenderType() {
        // Looks up only when a code is set and no type is cached. A miss leaves the field null, so
        // the lookup is tried again on the next call. Setting a new type code after a hit does not
        // clear the cached type.
        if (tenderType_ == null && tenderTypecode_ != null) {
            TenderTypeId id = new TenderTypeId();
            id.setTenderTypecode(tenderTypecode_);
            tenderType_ = (ITenderType) DataFactory.getObjectByIdNoThrow(id);
        }
        return tenderType_;
    }

    @Override
    public String getCurrencyId() {
        return currencyId_;
    }

    public void setCurrencyId(String argCurrencyId) {
        currencyId_ = argCurrencyId;
    }

    @Override
    public boolean getDisabled() {
        return disabled_;
    }

    public void setDisabled(boolean argDisabled) {
        disabled_ = argDisabled;
    }

    @Override
    public ITenderOptions getOptions() {
        // The options are columns of this same record, so the tender itself is returned rather
        // than a separate object.
        return this;
    }

    public String getAvailabilityCodes() {
        return availabilityCodes_;
    }

    /** The codes, separated by commas. */
    public void setAvailabilityCodes(String argAvailabilityCodes) {
        availabilityCodes_ = argAvailabilityCodes;
    }

    @Override
    public Collection<String> getTenderAvailabilityCodes() {
        // Null or blank gives an empty list; otherwise each piece is trimmed. For example " CASH,
        // REFUND ,," gives [CASH, REFUND], since String.split drops trailing empty pieces, while
        // "A,,B" keeps an empty string between A and B.
        return (availabilityCodes_ == null || availabilityCodes_.isBlank()) ? Collections.emptyList()
            : Arrays.stream(availabilityCodes_.split(",")).map(String::trim).toList();
    }

    @Override
    public boolean containsAvailCode(String argCode) {
        // Splits the column again on each call and compares ignoring case, so "cash" matches a
        // stored "CASH"; a null code matches nothing because equalsIgnoreCase returns false for
        // null.
        return getTenderAvailabilityCodes().stream().anyMatch(c -> c.equalsIgnoreCase(argCode));
    }

    @Override
    public synchronized Collection<ITenderDenomination> getTenderDenominations() {
        // Synchronized so that two threads asking at once don't both run the query when it returns
        // a list; after that, both threads share the one cached list.
        if (denominations_ == null) {
            denominations_ = DataFactory.getObjectByQueryNoThrow(TENDER_DENOMINATIONS, Map.of("argTenderId", tenderId_));
        }
        return denominations_;
    }

    @Override
    public String getAuthMethodCode() {
        return authMethodCode_;
    }

    public void setAuthMethodCode(String argAuthMethodCode) {
        authMethodCode_ = argAuthMethodCode;
    }

    @Override
    public boolean getDfltToAmountDue() {
        return dfltToAmountDue_;
    }

    public void setDfltToAmountDue(boolean argDfltToAmountDue) {
        dfltToAmountDue_ = argDfltToAmountDue;
    }

    @Override
    public boolean getChangeAllowedWhenForeign() {
        return changeAllowedWhenForeign_;
    }

    public void setChangeAllowedWhenForeign(boolean argChangeAllowedWhenForeign) {
        changeAllowedWhenForeign_ = argChangeAllowedWhenForeign;
    }

    @Override
    public boolean getIncludeInTypeCount() {
        return includeInTypeCount_;
    }

    public void setIncludeInTypeCount(boolean argIncludeInTypeCount) {
        includeInTypeCount_ = argIncludeInTypeCount;
    }

    @Override
    public String getRoundingMode() {
        return roundingMode_;
    }

    public void setRoundingMode(String argRoundingMode) {
        roundingMode_ = argRoundingMode;
    }

    @Override
    public boolean getSerialIdentificationNbrRequired() {
        return serialIdentificationNbrRequired_;
    }

    public void setSerialIdentificationNbrRequired(boolean argSerialIdentificationNbrRequired) {
        serialIdentificationNbrRequired_ = argSerialIdentificationNbrRequired;
    }

    @Override
    public boolean getCustomerSignatureRequired() {
        return customerSignatureRequired_;
    }

    public void setCustomerSignatureRequired(boolean argCustomerSignatureRequired) {
        customerSignatureRequired_ = argCustomerSignatureRequired;
    }

    @Override
    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    public void setEffectiveDate(Date argEffectiveDate) {
        effectiveDate_ = argEffectiveDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    public void setExpirationDate(Date argExpirationDate) {
        expirationDate_ = argExpirationDate;
    }

    @Override
    public BigDecimal getMinimumDenominationAmount() {
        return minimumDenominationAmount_;
    }

    public void setMinimumDenominationAmount(BigDecimal argMinimumDenominationAmount) {
        minimumDenominationAmount_ = argMinimumDenominationAmount;
    }
}
