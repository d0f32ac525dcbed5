/*
 * Holds every column of a card tender line as a plain property, on top of the authorization codes
 * and tender fields it inherits, and adds a list of identity verifications. Most accessor pairs
 * store and return their argument unchanged. The PIN setter instead converts an EncString into the
 * String it keeps, and the verification list is held by reference. The four original* properties
 * carry the refunded sale's transaction key as separate values.
 */
package dtv.xst.dao.ttr.impl;

import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.IIdentityVerification;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A card tender line record (table TTR_CREDIT_DEBIT_TENDER_LINE_ITEM). A refund line names the
 * transaction of the sale it refunds in its original* columns. The identity verifications are kept
 * with the line, not in its table.
 */
public class CreditDebitTenderLineItemModel extends AuthorizableTenderLineItemModel implements ICreditDebitTenderLineItem {
    /**
     * The token and account number are kept exactly as given; nothing here masks, hashes or
     * encrypts them.
     */
    private String authorizationToken_;
    private String accountNumber_;
    /**
     * The masked and hashed account number forms are independent fields, so setting the account
     * number updates neither of them.
     */
    private String maskAccountNumberDao_;
    private String accountNumberHash_;
    private String serialNumber_;
    /**
     * The expiration date is kept as text and never parsed here, so whatever format the caller
     * passes comes back unchanged.
     */
    private String expirationDateString_;
    private String adjudicationCode_;
    private String customerName_;
    /**
     * The exchange rate and foreign amount keep whatever scale they arrive with. Nothing here
     * multiplies one by the other or checks either against the currency id below.
     */
    private BigDecimal exchangeRate_;
    private BigDecimal foreignAmount_;
    private String dccCurrencyId_;
    private String mediaIssuerId_;
    private String transactionIdentifier_;
    private String processingCode_;
    private String ps2000_;
    /**
     * Like the other String columns down to the additional data, this is stored as text with no
     * length or format check.
     */
    private String originalSTAN_;
    private String notes_;
    private String additionalPinSecurityInfo_;
    private String bankReferenceNumber_;
    private String hostValidation_;
    private String imprint_;
    private String personalIdReferenceNumber_;
    private String personalIdRequiredTypeCode_;
    private String posAdditionalData_;
    /**
     * The primitive longs default to 0 and the date to null, so a line whose original* setters
     * were never called reads 0 for all three ids.
     */
    private long originalRetailLocationId_;
    private Date originalBusinessDate_;
    private long originalWorkstationId_;
    private long originalTransactionSequence_;
    /**
     * Held as a String even though the setter takes an EncString, so the getter never hands back
     * an EncString wrapper.
     */
    private String encryptedPin_;
    /**
     * Starts as an empty list, so the getter returns a list before any setter call; only passing
     * null to the setter makes it null.
     */
    private List<IIdentityVerification> identityVerifications_ = new ArrayList<>();

    @Override
    public String getAuthorizationToken() {
        return authorizationToken_;
    }

    @Override
    public void setAuthorizationToken(String argAuthorizationToken) {
        // None of the setters check for null, so passing null clears the stored value.
        authorizationToken_ = argAuthorizationToken;
    }

    @Override
    public String getAccountNumber() {
        return accountNumber_;
    }

    @Override
    public void setAccountNumber(String argAccountNumber) {
        accountNumber_ = argAccountNumber;
    }

    @Override
    public String getMaskAccountNumberDao() {
        return maskAccountNumberDao_;
    }

    @Override
    public void setMaskAccountNumberDao(String argMaskAccountNumberDao) {
        maskAccountNumberDao_ = argMaskAccountNumberDao;
    }

    @Override
    public String getAccountNumberHash() {
        return accountNumberHash_;
    }

    @Override
    public void setAccountNumberHash(String argAccountNumberHash) {
        accountNumberHash_ = argAccountNumberHash;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber_;
    }

    @Override
    public void setSerialNumber(String argSerialNumber) {
        serialNumber_ = argSerialNumber;
    }

    @Override
    public String getExpirationDateString() {
        return expirationDateString_;
    }

    @Override
    public void setExpirationDateString(String argExpirationDateString) {
        expirationDateString_ = argExpirationDateString;
    }

    @Override
    public String getAdjudicationCode() {
        return adjudicationCode_;
    }

    @Override
    public void setAdjudicationCode(String argAdjudicationCode) {
        adjudicationCode_ = argAdjudicationCode;
    }

    @Override
    public String getCustomerName() {
        return customerName_;
    }

    @Override
    public void setCustomerName(String argCustomerName) {
        customerName_ = argCustomerName;
    }

    @Override
    public BigDecimal getExchangeRate() {
        return exchangeRate_;
    }

    @Override
    public void setExchangeRate(BigDecimal argExchangeRate) {
        // There is no rounding or scale change: a rate set as 1.2500 comes back as 1.2500, not
        // 1.25.
        exchangeRate_ = argExchangeRate;
    }

    @Override
    public BigDecimal getForeignAmount() {
        return foreignAmount_;
    }

    @Override
    public void setForeignAmount(BigDecimal argForeignAmount) {
        foreignAmount_ = argForeignAmount;
    }

    @Override
    public String getDccCurrencyId() {
        return dccCurrencyId_;
    }

    @Override
    public void setDccCurrencyId(String argDccCurrencyId) {
        dccCurrencyId_ = argDccCurrencyId;
    }

    @Override
    public String getMediaIssuerId() {
        return mediaIssuerId_;
    }

    @Override
    public void setMediaIssuerId(String argMediaIssuerId) {
        mediaIssuerId_ = argMediaIssuerId;
    }

    @Override
    public String getTransactionIdentifier() {
        return transactionIdentifier_;
    }

    @Override
    public void setTransactionIdentifier(String argTransactionIdentifier) {
        transactionIdentifier_ = argTransactionIdentifier;
    }

    @Override
    public String getProcessingCode() {
        return processingCode_;
    }

    @Override
    public void setProcessingCode(String argProcessingCode) {
        processingCode_ = argProcessingCode;
    }

    @Override
    public String getPs2000() {
        return ps2000_;
    }

    @Override
    public void setPs2000(String argPs2000) {
        ps2000_ = argPs2000;
    }

    @Override
    public String getOriginalSTAN() {
        return originalSTAN_;
    }

    @Override
    public void setOriginalSTAN(String argOriginalSTAN) {
        originalSTAN_ = argOriginalSTAN;
    }

    @Override
    public String getNotes() {
        return notes_;
    }

    @Override
    public void setNotes(String argNotes) {
        notes_ = argNotes;
    }

    @Override
    public String getAdditionalPinSecurityInfo() {
        return additionalPinSecurityInfo_;
    }

    @Override
    public void setAdditionalPinSecurityInfo(String argAdditionalPinSecurityInfo) {
        additionalPinSecurityInfo_ = argAdditionalPinSecurityInfo;
    }

    @Override
    public String getBankReferenceNumber() {
        return bankReferenceNumber_;
    }

    @Override
    public void setBankReferenceNumber(String argBankReferenceNumber) {
        bankReferenceNumber_ = argBankReferenceNumber;
    }

    @Override
    public String getHostValidation() {
        return hostValidation_;
    }

    @Override
    public void setHostValidation(String argHostValidation) {
        hostValidation_ = argHostValidation;
    }

    @Override
    public String getImprint() {
        return imprint_;
    }

    @Override
    public void setImprint(String argImprint) {
        imprint_ = argImprint;
    }

    @Override
    public String getPersonalIdReferenceNumber() {
        return personalIdReferenceNumber_;
    }

    @Override
    public void setPersonalIdReferenceNumber(String argPersonalIdReferenceNumber) {
        personalIdReferenceNumber_ = argPersonalIdReferenceNumber;
    }

    @Override
    public String getPersonalIdRequiredTypeCode() {
        return personalIdRequiredTypeCode_;
    }

    @Override
    public void setPersonalIdRequiredTypeCode(String argPersonalIdRequiredTypeCode) {
        personalIdRequiredTypeCode_ = argPersonalIdRequiredTypeCode;
    }

    @Override
    public String getPosAdditionalData() {
        return posAdditionalData_;
    }

    public void setPosAdditionalData(String argPosAdditionalData) {
        posAdditionalData_ = argPosAdditionalData;
    }

    public long getOriginalRetailLocationId() {
        return originalRetailLocationId_;
    }

    public void setOriginalRetailLocationId(long argOriginalRetailLocationId) {
        originalRetailLocationId_ = argOriginalRetailLocationId;
    }

    /**
     * Returns the stored Date object itself, so mutating the returned Date alters this line's
     * value.
     */
    public Date getOriginalBusinessDate() {
        return originalBusinessDate_;
    }

    public void setOriginalBusinessDate(Date argOriginalBusinessDate) {
        // Stores the caller's Date reference, so later changes to that object show up here.
        originalBusinessDate_ = argOriginalBusinessDate;
    }

    public long getOriginalWorkstationId() {
        return originalWorkstationId_;
    }

    public void setOriginalWorkstationId(long argOriginalWorkstationId) {
        originalWorkstationId_ = argOriginalWorkstationId;
    }

    public long getOriginalTransactionSequence() {
        return originalTransactionSequence_;
    }

    public void setOriginalTransactionSequence(long argOriginalTransactionSequence) {
        originalTransactionSequence_ = argOriginalTransactionSequence;
    }

    @Override
    public String getEncryptedPin() {
        return encryptedPin_;
    }

    @Override
    public void setEncryptedPin(EncString argEncryptedPin) {
        // EncString.getSensitiveData produces the String kept in the field; the EncString argument
        // itself is not retained.
        encryptedPin_ = EncString.getSensitiveData(argEncryptedPin);
    }

    @Override
    public List<IIdentityVerification> getIdentityVerifications() {
        // Returns the live list, so adding to or removing from the result changes this line's
        // verifications directly.
        return identityVerifications_;
    }

    @Override
    public void setIdentityVerifications(List<IIdentityVerification> argIdentityVerifications) {
        // Stores the caller's list reference, so later changes made through that list appear here
        // too.
        identityVerifications_ = argIdentityVerifications;
    }
}
