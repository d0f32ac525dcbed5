/*
 * Declares the card data that a credit or debit tender line carries on top of the authorization
 * method, entry method and authorization code it inherits. These include the account number in
 * plain, masked and hashed forms, host response fields, foreign-currency amounts and identity
 * checks. TenderCategory.CREDIT_CARD names this interface as the line kind for card tenders. Most
 * properties come as getter and setter pairs of the same type.
 */
package dtv.xst.dao.ttr;

import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.List;

/**
 * A tender line paid by a credit or debit card.
 */
public interface ICreditDebitTenderLineItem extends IAuthorizableTenderLineItem {
    String getAuthorizationToken();

    void setAuthorizationToken(String argAuthorizationToken);

    String getAccountNumber();

    void setAccountNumber(String argAccountNumber);

    /**
     * A separate property from getAccountNumber and getAccountNumberHash, so the plain, masked and
     * hashed forms are set and read independently.
     */
    String getMaskAccountNumberDao();

    void setMaskAccountNumberDao(String argMaskAccountNumberDao);

    String getAccountNumberHash();

    void setAccountNumberHash(String argAccountNumberHash);

    String getSerialNumber();

    void setSerialNumber(String argSerialNumber);

    String getExpirationDateString();

    void setExpirationDateString(String argExpirationDateString);

    String getAdjudicationCode();

    void setAdjudicationCode(String argAdjudicationCode);

    String getCustomerName();

    void setCustomerName(String argCustomerName);

    BigDecimal getExchangeRate();

    void setExchangeRate(BigDecimal argExchangeRate);

    BigDecimal getForeignAmount();

    void setForeignAmount(BigDecimal argForeignAmount);

    String getDccCurrencyId();

    void setDccCurrencyId(String argDccCurrencyId);

    String getMediaIssuerId();

    void setMediaIssuerId(String argMediaIssuerId);

    String getTransactionIdentifier();

    void setTransactionIdentifier(String argTransactionIdentifier);

    String getProcessingCode();

    void setProcessingCode(String argProcessingCode);

    String getPs2000();

    void setPs2000(String argPs2000);

    String getOriginalSTAN();

    void setOriginalSTAN(String argOriginalSTAN);

    String getNotes();

    void setNotes(String argNotes);

    String getAdditionalPinSecurityInfo();

    void setAdditionalPinSecurityInfo(String argAdditionalPinSecurityInfo);

    String getBankReferenceNumber();

    void setBankReferenceNumber(String argBankReferenceNumber);

    /** The PIN block as stored. */
    String getEncryptedPin();

    /**
     * Takes an EncString, while getEncryptedPin returns a String, so the value set and the value
     * read are of different types.
     */
    void setEncryptedPin(EncString argEncryptedPin);

    String getHostValidation();

    void setHostValidation(String argHostValidation);

    String getImprint();

    void setImprint(String argImprint);

    String getPersonalIdReferenceNumber();

    void setPersonalIdReferenceNumber(String argPersonalIdReferenceNumber);

    String getPersonalIdRequiredTypeCode();

    void setPersonalIdRequiredTypeCode(String argPersonalIdRequiredTypeCode);

    /**
     * Read-only here, since no setter is declared for it.
     */
    String getPosAdditionalData();

    List<IIdentityVerification> getIdentityVerifications();

    /**
     * Replaces the whole list of identity documents rather than adding to it.
     */
    void setIdentityVerifications(List<IIdentityVerification> argIdentityVerifications);
}
