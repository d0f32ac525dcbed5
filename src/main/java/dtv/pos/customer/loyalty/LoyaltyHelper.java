package dtv.pos.customer.loyalty;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2x.DataServiceUtils;
import dtv.data2x.IDataServices;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.service.ServiceException;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.crm.ILoyaltyServices;
import dtv.xst.crm.award.IAwardAccountHistoryRequest;
import dtv.xst.crm.award.IAwardAccountHistoryResponse;
import dtv.xst.crm.award.IAwardsRedeemRequest;
import dtv.xst.crm.award.IAwardsRedeemResponse;
import dtv.xst.crm.exceptions.CardExpiredException;
import dtv.xst.crm.exceptions.CardInactiveException;
import dtv.xst.crm.exceptions.CardNumberInvalidException;
import dtv.xst.crm.impl.award.history.req.AwardAccountHistoryRequest;
import dtv.xst.crm.impl.award.redeem.req.AwardsRedeemRequest;
import dtv.xst.crm.impl.loyalty.assign.req.LoyaltyCardAssignRequest;
import dtv.xst.crm.impl.loyalty.history.req.LoyaltyAccountHistoryRequest;
import dtv.xst.crm.impl.loyalty.issue.req.LoyaltyCardIssueRequest;
import dtv.xst.crm.impl.loyalty.lookup.req.LoyaltyCardRetrieveRequest;
import dtv.xst.crm.impl.loyalty.proforma.req.LoyaltyProformaRequest;
import dtv.xst.crm.impl.loyalty.renew.req.LoyaltyCardRenewRequest;
import dtv.xst.crm.impl.loyalty.update.CardCustAssociation;
import dtv.xst.crm.impl.loyalty.update.req.LoyaltyPointsUpdateRequest;
import dtv.xst.crm.impl.loyalty.update.req.LoyaltyUpdateCardAssociateRequest;
import dtv.xst.crm.loyalty.ILoyaltyAccountHistoryRequest;
import dtv.xst.crm.loyalty.ILoyaltyAccountHistoryResponse;
import dtv.xst.crm.loyalty.ILoyaltyCardAssignRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardAssignResponse;
import dtv.xst.crm.loyalty.ILoyaltyCardIssueRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardIssueResponse;
import dtv.xst.crm.loyalty.ILoyaltyCardRenewRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardRenewResponse;
import dtv.xst.crm.loyalty.ILoyaltyCardRetrieveRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardRetrieveResponse;
import dtv.xst.crm.loyalty.ILoyaltyPointsUpdateRequest;
import dtv.xst.crm.loyalty.ILoyaltyPointsUpdateResponse;
import dtv.xst.crm.loyalty.ILoyaltyProformaRequest;
import dtv.xst.crm.loyalty.ILoyaltyProformaResponse;
import dtv.xst.crm.loyalty.ILoyaltyUpdateCardAssociateRequest;
import dtv.xst.crm.loyalty.ILoyaltyUpdateCardAssociateResponse;
import dtv.xst.dao.cat.CustomerLoyaltyCardId;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountActivity;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.dsc.IDiscount;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A helper class for general loyalty card processing.
 */
public class LoyaltyHelper {

    private static final Logger _logger = LogManager.getLogger(LoyaltyHelper.class);

    /**
     * This flag is read once, when the class loads. A log level changed later does not alter it,
     * so the detailed ownership message in checkCardAssignability follows the debug setting in
     * force at startup.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Query to provide a generic mechanism for retrieving award discounts. The convention here is that all award discounts have the same derivation type code
     * ({@link LoyaltyConstants#AWARD_DISCOUNT_TYPE_CODE}).
     */
    private static final IQueryKey<IDiscount> REDEEMED_AWARDS_DISCOUNT_QUERY = new QueryKey<>("REDEEMED_AWARDS_DISCOUNT", IDiscount.class);

    /**
     * Discount that will be applied to transaction items intended to redeem awards. This attribute is lazily initialized upon invoke of method
     * {@link #getAwardDiscount()}.
     */
    private IDiscount _awardDiscount;

    /**
     * The service is obtained through get() at each use rather than being held as a fixed
     * instance.
     */
    @Inject
    protected Provider<ILoyaltyServices> _loyaltyServices;

    /**
     * Data services are obtained through get() at each use as well.
     */
    @Inject
    protected Provider<IDataServices> _dataServices;

    /**
     * Protected constructor ensuring that this helper class can be subclassed but not independently instantiated.
     */
    protected LoyaltyHelper() {
    }

    /**
     * Assigns the given loyalty card to the given customer.
     * 
     * @param argCustomer
     *            the customer to whom the loyalty card is to be assigned
     * @param argLoyaltyCard
     *            the loyalty card to assign
     * @return the provided customer object, with the provided loyalty card added
     */
    public IParty addLoyaltyCardToParty(IParty argCustomer, ICustomerLoyaltyCard argLoyaltyCard) {
        // When either argument is null nothing changes and the customer is returned as given,
        // possibly null. assignCard and generateCard rely on this when no card is available.
        if (argCustomer != null && argLoyaltyCard != null) {
            argCustomer.addCustomerLoyaltyCard(argLoyaltyCard);
            // Mark the card dirty so that it is saved along with the customer.
            _dataServices.get().makeDirty(argLoyaltyCard, true);
        }

        return argCustomer;
    }

    /**
     * Assigns the loyalty card with the given <tt>argCardNumber</tt> to the given <tt>argCustomer</tt>.
     * 
     * @param argCardNumber
     *            the number of the card to retrieve
     * @param argCustomer
     *            the customer to which the card is to be assigned
     * @param argSystemUserId
     *            system user id of the current employee
     * @return the resulting card, or null if the service returned none
     */
    public ICustomerLoyaltyCard assignCard(String argCardNumber, IParty argCustomer, Date argExpirationDate, long argSystemUserId) {
        // Instantiate a card number model to use for the assignment.
        CustomerLoyaltyCardId loyaltyCardId = new CustomerLoyaltyCardId();
        loyaltyCardId.setCardNumber(argCardNumber);

        // Instantiate the service request model.
        ILoyaltyCardAssignRequest request = new LoyaltyCardAssignRequest(loyaltyCardId, argCustomer);
        // The numeric system user ID is converted to the string form the request expects. The same
        // string is then reused for the follow-up lookup.
        request.setUserId(DataServiceUtils.toSafeString(argSystemUserId));

        // Conduct the card assignment against the service.
        ILoyaltyCardAssignResponse response = _loyaltyServices.get().assignLoyaltyCard(request);

        // Look the resulting card up again to obtain a version that DTX can use.
        ICustomerLoyaltyCard dtxLoyaltyCard = null;
        // When the service returns no card, no lookup is made, nothing is added to the customer,
        // and null is returned.
        if (response.getResult() != null) {
            try {
                // This overload turns service failures into a null result, so a failed lookup
                // falls back to the card from the result as well.
                dtxLoyaltyCard = ObjectUtils.defaultIfNull(lookupCard(response.getResult(), request.getUserId()),
                    response.getResult());
            } catch (ServiceException ex) {
                // The card could not be retrieved, so fall back to the card from the result.
                _logger.debug("Exception caught performing loyalty card retrieval for card number [" + argCardNumber + "]");
                dtxLoyaltyCard = response.getResult();
            }
        }

        // Link the card to the customer.
        addLoyaltyCardToParty(argCustomer, dtxLoyaltyCard);

        return dtxLoyaltyCard;
    }

    /**
     * Makes a service call to obtain loyalty proforma estimates for the given transaction object.
     * 
     * @param argRetailTransaction
     *            the transaction for which estimates should be calculated
     * @return the service response model
     */
    public ILoyaltyProformaResponse calculateLoyaltyProforma(IRetailTransaction argRetailTransaction) {
        // Make a service interface call to request the calculation of loyalty points earned by the customer for the transaction in progress.
        ILoyaltyProformaRequest requestModel = new LoyaltyProformaRequest(argRetailTransaction);
        ILoyaltyProformaResponse responseModel = _loyaltyServices.get().calculateLoyaltyProforma(requestModel);

        // Return the results to the caller.
        return responseModel;
    }

    /**
     * Determines whether the card with the given number may be assigned to the given customer.
     * 
     * @param argCustomer
     *            the customer to check for assignability
     * @param argCardNumber
     *            the card number that should be checked
     * @param argUserId
     *            the user login ID to be passed to loyalty services
     * @return indication of the assignability of the given card number to the given customer
     */
    public CardLookupResultEnum checkCardAssignability(IParty argCustomer, String argCardNumber, String argUserId) {
        // ASSIGNABLE remains the result in several cases: the lookup returns null, the card exists
        // but is unowned, the card is inactive, or an unclassified ServiceException is caught.
        CardLookupResultEnum assignable = CardLookupResultEnum.ASSIGNABLE;

        // Check whether the card is already assigned to this customer.
        if (argCustomer != null) {
            for (ICustomerLoyaltyCard loyaltyCard : argCustomer.getLoyaltyCards()) {
                if (loyaltyCard.getCardNumber().equals(argCardNumber)) {
                    _logger.debug("Loyalty card [" + argCardNumber + "] is already assigned to this customer");
                    assignable = CardLookupResultEnum.CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER;
                    // This returns before any service call when the customer already holds a card
                    // whose number matches exactly. A null argCardNumber never matches here.
                    return assignable;
                }
            }
        }

        // Use the service to retrieve the card with the given number.
        try {
            // Pass no customer when performing the lookup; only the validity of the card is of interest here.
            ICustomerLoyaltyCard existingCard = lookupCard(argCardNumber, null, argUserId);
            if (existingCard != null) {
                // A card that already belongs to a customer may not be re-assigned.
                if (existingCard.isOwned()) {
                    // Only ownership blocks assignment at this point. A card that exists but is
                    // not owned keeps the ASSIGNABLE result.
                    assignable = CardLookupResultEnum.CARD_ALREADY_ASSIGNED;
                    if (_debugLogging) {
                        // The party ID is shown only when it is positive; otherwise generic
                        // wording is used.
                        String ownedByText = existingCard.getPartyId() > 0 ? "customer [" + existingCard.getPartyId() + "]" : "a customer";
                        _logger.debug("Loyalty card [" + argCardNumber + "] is already assigned to " + ownedByText + " and cannot be re-assigned to customer [" + argCustomer + "]");
                    }
                }
            }
        } catch (NoRecordsFoundException ex) {
            // No card was found, so it is not owned and may be assigned.
            _logger.debug("Loyalty card [" + argCardNumber + "] was not found, suggesting that it does not belong to anyone but is otherwise valid and may therefore be issued.");
            // A card that was not found yields NO_RECORDS_FOUND, not ASSIGNABLE. Callers that
            // accept both outcomes as assignable must check for both values.
            assignable = CardLookupResultEnum.NO_RECORDS_FOUND;
        } catch (CardInactiveException ex) {
            // The result is left unchanged here, so an inactive card is reported as ASSIGNABLE.
            _logger.debug("Loyalty card [" + argCardNumber + "] is  inactive.");
            // Inactive cards remain assignable.
        } catch (CardExpiredException ex) {
            _logger.debug("Loyalty card [" + argCardNumber + "] is expired and may not be re-assigned.");
            assignable = CardLookupResultEnum.CARD_EXPIRED;
        } catch (CardNumberInvalidException ex) {
            _logger.debug("Loyalty card [" + argCardNumber + "] has been deemed inherently invalid by the service provider and may not be assigned to this or any other customer.");
            assignable = CardLookupResultEnum.INVALID_CARD;
        } catch (ServiceException ex) {
            // This general handler must stay after the specific exceptions above so that they are
            // matched first. Any other service failure leaves the result ASSIGNABLE and is logged
            // with its stack trace at debug level.
            _logger.debug("Loyalty card [" + argCardNumber + "] is allowed to be assigned because we don't know what to do with this exception.", ex);
        }

        return assignable;
    }

    /**
     * Extends the expiration date of the loyalty card with the given number.
     * 
     * @param argCardNumber
     *            the card number of the loyalty card whose expiration date is to be extended
     * @param argExpirationDate
     *            the new expiration date
     * @param argUserId
     *            identification of the user who started the process
     * @return the service response object
     * @throws ServiceException
     *             if there's an unexpected service exception
     */
    public ILoyaltyCardRenewResponse extendCardExpirationDate(String argCardNumber, Date argExpirationDate, String argUserId) {
        // Send the request to the service.
        ILoyaltyCardRenewRequest request = new LoyaltyCardRenewRequest(argCardNumber, argExpirationDate, argUserId);
        ILoyaltyCardRenewResponse response = _loyaltyServices.get().extendExpirationDate(request);

        return response;
    }

    /**
     * Generates a new loyalty card for the given customer.
     * 
     * @param argCustomer
     *            the customer to which the card should be added
     * @param argUserId
     *            user login ID to be passed to loyalty services
     * @return the generated card, or null if none was issued
     */
    public ICustomerLoyaltyCard generateCard(IParty argCustomer, String argUserId) {
        // Instantiate a service interface request for single card generation.
        ILoyaltyCardIssueRequest request = new LoyaltyCardIssueRequest(argCustomer);
        request.setUserId(argUserId);

        // Send the request to the service.
        ILoyaltyCardIssueResponse response = _loyaltyServices.get().issueLoyaltyCard(request);

        // Look the resulting card up again to obtain a version that DTX can use.
        ICustomerLoyaltyCard responseDtxModel = null;
        if (response.getResult() != null) {
            try {
                // As in assignCard, the card-based lookup returns null on service failure. In that
                // case the card from the result is used.
                responseDtxModel = ObjectUtils.defaultIfNull(lookupCard(response.getResult(), argUserId), response.getResult());
            } catch (ServiceException ex) {
                // The card could not be retrieved, so fall back to the card from the result.
                _logger.debug("Exception caught performing loyalty card retrieval for card [" + response.getResult().getCardNumber() + "]");
                responseDtxModel = response.getResult();
            }
        }

        // Add the new card to the customer.
        addLoyaltyCardToParty(argCustomer, responseDtxModel);

        return responseDtxModel;
    }

    /**
     * Obtains the award history associated with the given loyalty card.
     * 
     * @param argLoyaltyCard
     *            the loyalty card whose award account history is to be displayed
     * @param argUserId
     *            the user login ID to be passed to loyalty services
     * @return the list of award account history elements
     */
    public List<LoyaltyHistoryListElement> getAwardAccountHistory(ICustomerLoyaltyCard argLoyaltyCard, String argUserId) {
        // Instantiate a service interface request for award account history retrieval.
        IAwardAccountHistoryRequest request = new AwardAccountHistoryRequest(argLoyaltyCard);
        // Each history, lookup and redemption request carries the store's local currency.
        request.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        // Limit the history to the configured number of days up to today.
        Date currentBusinessDate = DateUtils.getNewDate();
        // The history window runs from the configured number of days before the current date up to
        // that same date. Both ends are derived from a single Date.
        request.setHistoryStartDate(getCalculatedHistoryStartDate(currentBusinessDate));
        request.setHistoryEndDate(currentBusinessDate);
        request.setUserId(argUserId);

        // Call the service retrieval method and send the request to the service.
        IAwardAccountHistoryResponse response = _loyaltyServices.get().retrieveAwardAccountHistory(request);

        // The response holds the card with its award accounts.
        ICustomerLoyaltyCard card = response.getResult();

        // Create a DTX object model to represent each award history activity entry.
        List<LoyaltyHistoryListElement> listElements = new ArrayList<LoyaltyHistoryListElement>();
        // Entries are flattened in account order, then in activity order within each account. A
        // card with no award accounts gives an empty list.
        for (IAwardAccount awardAccount : card.getAwardAccounts()) {
            // Iterate the activity for the service response.
            for (IAwardAccountActivity awardActivity : awardAccount.getAwardAccountActivity()) {
                listElements.add(new LoyaltyHistoryListElement(awardAccount, awardActivity));
            }
        }

        return listElements;
    }

    /**
     * Gets the award discount, lazily instantiating it if necessary.
     * 
     * @return the discount that should be used to specify a nominal award redemption transaction line item
     */
    public IDiscount getAwardDiscount() {
        // A null result is not cached, so when no discount is found every call queries again. Once
        // a discount is found, it is kept for the life of this helper instance and is not
        // re-checked against the current date.
        if (_awardDiscount == null) {
            _awardDiscount = retrieveAwardDiscount();
        }

        return _awardDiscount;
    }

    /**
     * Obtains the loyalty history associated with the given loyalty card.
     * 
     * @param argLoyaltyCard
     *            the loyalty card whose account history is to be displayed
     * @param argUserId
     *            the user login ID to be passed to loyalty services
     * @return the list of loyalty account history elements
     */
    public List<LoyaltyHistoryListElement> getLoyaltyAccountHistory(ICustomerLoyaltyCard argLoyaltyCard, String argUserId) {
        // Instantiate a service interface request for loyalty account history retrieval.
        ILoyaltyAccountHistoryRequest request = new LoyaltyAccountHistoryRequest(argLoyaltyCard);
        request.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        // Limit the history to the configured number of days up to today.
        Date currentBusinessDate = DateUtils.getNewDate();
        // This uses the same window as the award history, so both lists cover the same period.
        request.setHistoryStartDate(getCalculatedHistoryStartDate(currentBusinessDate));
        request.setHistoryEndDate(currentBusinessDate);
        request.setUserId(argUserId);

        // Send the request to the service.
        ILoyaltyAccountHistoryResponse response = _loyaltyServices.get().retrieveLoyaltyAccountHistory(request);

        // The response holds the card with its loyalty accounts; create a list element for each account activity.
        List<LoyaltyHistoryListElement> listElements = new ArrayList<LoyaltyHistoryListElement>();
        ICustomerLoyaltyCard card = response.getResult();
        // Entries are flattened the same way, per loyalty account and then per activity. A card
        // with no loyalty accounts gives an empty list.
        for (ICustomerLoyaltyAccount loyaltyAccount : card.getLoyaltyAccounts()) {
            for (ICustomerLoyaltyAccountActivity loyaltyActivity : loyaltyAccount.getLoyaltyAccountActivity()) {
                listElements.add(new LoyaltyHistoryListElement(loyaltyAccount, loyaltyActivity));
            }
        }

        return listElements;
    }

    /**
     * Returns the loyalty points as well as the related awards information for the provided loyalty card.
     * 
     * @param argLoyaltyCard
     *            the loyalty card to obtain points and awards information
     * @param argUserId
     *            the user requesting the information
     * @return the loyalty points and awards information
     */
    public List<LoyaltyHistoryListElement> getLoyaltyAndAwardHistory(ICustomerLoyaltyCard argLoyaltyCard, String argUserId) {
        List<LoyaltyHistoryListElement> completeHistory = new ArrayList<LoyaltyHistoryListElement>();

        try {
            // Each history is fetched in its own try block, so a failure in one still lets the
            // other be returned. Loyalty entries always come before award entries in the combined
            // list.
            List<LoyaltyHistoryListElement> loyaltyHistory = getLoyaltyAccountHistory(argLoyaltyCard, argUserId);
            completeHistory.addAll(loyaltyHistory);
        } catch (TooManyRecordsFoundException tmiEx) {
            // If there are too many records, an informative data element of 'too many records' is added instead.
            LoyaltyHistoryListElement tooManyElement = new LoyaltyHistoryListElement("_loyaltyAccountHistoryTooManyRecords");
            // TooManyRecordsFoundException is caught before the general ServiceException, so it
            // yields a marker element instead of being logged.
            completeHistory.add(tooManyElement);
        } catch (ServiceException ex) {
            // On any other service failure the loyalty section is simply absent from the result.
            // Only the warning log records why.
            _logger.warn("A service exception was caught when retrieving loyalty account history.", ex);
        }

        try {
            List<LoyaltyHistoryListElement> awardHistory = getAwardAccountHistory(argLoyaltyCard, argUserId);
            // Combine both histories into one list.
            completeHistory.addAll(awardHistory);
        } catch (TooManyRecordsFoundException tmiEx) {
            // If there are too many records, an informative data element of 'too many records' is added instead.
            LoyaltyHistoryListElement tooManyElement = new LoyaltyHistoryListElement("_awardAccountHistoryTooManyRecords");
            // The award section follows the same rule: a marker element for too many records, and
            // omission with a warning for any other service failure.
            completeHistory.add(tooManyElement);
        } catch (ServiceException ex) {
            _logger.warn("A service exception was caught when retrieving award account history.", ex);
        }

        return completeHistory;
    }

    /**
     * Looks up the card with the number from the given <tt>argLoyaltyCard</tt>.
     * 
     * @param argLoyaltyCard
     *            a card containing the number of the card to retrieve
     * @param argUserId
     *            the user login ID to be passed to loyalty services
     * @return a new card object populated from service data, or null if the card could not be retrieved by service
     */
    public ICustomerLoyaltyCard lookupCard(ICustomerLoyaltyCard argLoyaltyCard, String argUserId) {
        // Only the card number and data carried by argLoyaltyCard determine which card is
        // retrieved. No party is supplied separately.
        ILoyaltyCardRetrieveRequest retrieveRequest = new LoyaltyCardRetrieveRequest(argLoyaltyCard);
        retrieveRequest.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        retrieveRequest.setUserId(argUserId);
        ICustomerLoyaltyCard retrievedCard = null;

        try {
            ILoyaltyCardRetrieveResponse retrieveResponse = _loyaltyServices.get().retrieveLoyaltyCard(retrieveRequest);

            retrievedCard = retrieveResponse.getResult();
        } catch (ServiceException ex) {
            // Loyalty lookup failed. Log it, but don't show it to the user.
            _logger.catching(Level.TRACE, ex);
            // Every ServiceException is logged only at TRACE level and becomes a null result.
            // Callers cannot tell a failed lookup from a response with no card.
            retrievedCard = null;
        }

        return retrievedCard;
    }

    /**
     * Looks up the card with the given number for the given party.
     * 
     * @param argCardNumber
     *            the number of the card to retrieve
     * @param argPartyId
     *            the ID of the party the card is looked up for, or null for none
     * @param argUserId
     *            the user login ID to be passed to loyalty services
     * @return a new card object populated from service data
     */
    public ICustomerLoyaltyCard lookupCard(String argCardNumber, Long argPartyId, String argUserId) {
        // Instantiate a card number model to use for the lookup.
        CustomerLoyaltyCardId loyaltyCardId = new CustomerLoyaltyCardId();
        loyaltyCardId.setCardNumber(argCardNumber);

        // Instantiate a customer ID model.
        PartyId customerId = new PartyId();
        // A null party ID is passed through as is. This is how checkCardAssignability asks for a
        // lookup by card number alone.
        customerId.setPartyId(argPartyId);

        // Instantiate the service request model.
        ILoyaltyCardRetrieveRequest retrieveRequest = new LoyaltyCardRetrieveRequest(loyaltyCardId, customerId);
        retrieveRequest.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        retrieveRequest.setUserId(argUserId);

        // Send the request to the service.
        ILoyaltyCardRetrieveResponse retrieveResponse = _loyaltyServices.get().retrieveLoyaltyCard(retrieveRequest);
        // Unlike the card-based overload, this one does not catch service exceptions.
        // checkCardAssignability depends on them propagating so that it can map each exception
        // type to its own result.
        ICustomerLoyaltyCard retrievedCard = retrieveResponse.getResult();

        return retrievedCard;
    }

    /**
     * Performs redemption of a nominal number of awards.
     * 
     * @param argAwardAccount
     *            the award account whose awards are to be redeemed. The account may or may not be linked to a loyalty card object.
     * @param argRedeemAmount
     *            the number of awards to redeem
     * @param argPosTransId
     *            the ID of the transaction that is redeeming the award
     * @param argUserId
     *            identification of the user who started the process
     * @return the updated award acount
     */
    @SuppressWarnings("deprecation")
    public IAwardAccount redeemAwards(IAwardAccount argAwardAccount, BigDecimal argRedeemAmount, PosTransactionId argPosTransId, String argUserId) {
        // Create the shell of a service request model for award redemption.
        IAwardsRedeemRequest redeemRequest = new AwardsRedeemRequest(argAwardAccount, argRedeemAmount);
        // The shared overload fills in the currency, transaction ID and user ID before the call.
        IAwardAccount updatedAccountModel = redeemAwards(redeemRequest, argPosTransId, argUserId);

        return updatedAccountModel;
    }

    /**
     * Performs redemption of specified award coupons.
     * 
     * @param argAwardAccount
     *            the award account whose awards are to be redeemed. The account may or may not be linked to a loyalty card object.
     * @param argAwardsToRedeem
     *            the award coupons to redeem
     * @param argPosTransId
     *            the ID of the transaction that is redeeming the award
     * @param argUserId
     *            identification of the user who started the process
     * @return the updated award acount
     */
    public IAwardAccount redeemAwards(IAwardAccount argAwardAccount, List<? extends IAwardAccountCoupon> argAwardsToRedeem, PosTransactionId argPosTransId, String argUserId) {
        // Create the shell of a service request model for award redemption.
        IAwardsRedeemRequest redeemRequest = new AwardsRedeemRequest(argAwardAccount, argAwardsToRedeem, false);
        // Only coupon-based redemption sets the partial redemption flag from configuration.
        // Amount-based redemption leaves the request with the value it was constructed with.
        redeemRequest.setPartialRedemptionAllowed(ConfigurationMgr.isPartialAwardRedemptionAllowed());
        // The request is completed and sent by the shared overload below.
        IAwardAccount updatedAccountModel = redeemAwards(redeemRequest, argPosTransId, argUserId);

        return updatedAccountModel;
    }

    /**
     * Sends coupons specified for redemption to service in order to redeem them in the currency configured for the store.
     * 
     * @param argAwardAccount
     *            the award account whose awards are to be redeemed
     * @param argAwardsToRedeem
     *            the award coupons to redeem
     * @param argPosTransId
     *            optional ID of the transaction that is redeeming the award
     * @param argUserId
     *            identification of the user who started the process
     * @return the updated award account
     * @throws ServiceException
     *             if a valid response was not received from the service
     */
    public IAwardAccount redeemDealCoupons(IAwardAccount argAwardAccount, List<? extends IAwardAccountCoupon> argAwardsToRedeem, PosTransactionId argPosTransId, String argUserId) {
        // Instantiate a request model object to describe the deal coupon redemption request.
        IAwardsRedeemRequest redeemRequest = new AwardsRedeemRequest(argAwardAccount, argAwardsToRedeem, true);
        redeemRequest.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        // As with award redemption, the transaction ID is set only when one is supplied.
        if (argPosTransId != null) {
            redeemRequest.setTransactionId(argPosTransId);
        }
        redeemRequest.setUserId(argUserId);

        // Perform deal coupon redemption.
        IAwardsRedeemResponse redeemResponse = _loyaltyServices.get().redeemDealCoupons(redeemRequest);

        // Extract the account from the response object and return it.
        return redeemResponse.getResult();
    }

    /**
     * Disassociates the loyalty card whose number is provided from the given customer.
     * 
     * @param argCardNumber
     *            the card number of the card to un-assign
     * @param argCustomer
     *            the customer from which the card is to be un-assigned
     * @param argUserId
     *            identification of the user who started the process
     * @return the service response object
     * @throws ServiceException
     *             if a valid response was not received from the service
     */
    public ILoyaltyUpdateCardAssociateResponse unassignCard(String argCardNumber, IParty argCustomer, String argUserId) {
        CustomerLoyaltyCardId loyaltyCardId = new CustomerLoyaltyCardId();
        loyaltyCardId.setCardNumber(argCardNumber);

        // Create the service request model for disassociating the card from the customer.
        ILoyaltyUpdateCardAssociateRequest request = new LoyaltyUpdateCardAssociateRequest();
        CardCustAssociation cardAssocType = new CardCustAssociation();
        // argCustomer must not be null here. Its customer ID is sent as the alternate key of the
        // association to remove.
        cardAssocType.setAlternateKey(argCustomer.getCustomerId());
        // The list holds one association, for this customer only.
        cardAssocType.setAction("DISASSOCIATE");
        List<CardCustAssociation> cardCustAssociationList = new ArrayList<CardCustAssociation>();
        cardCustAssociationList.add(cardAssocType);
        request.setCardCustAssociation(cardCustAssociationList);
        // The card number is sent directly on the request.
        request.setCardNumber(argCardNumber);
        request.setUserId(argUserId);

        // Call the service to un-assign the card.
        ILoyaltyUpdateCardAssociateResponse response = _loyaltyServices.get().updateCardAssociate(request);

        return response;
    }

    /**
     * Updates the loyalty points for the loyalty card to add points earned for the current transaction.
     * 
     * @param argLoyaltyCard
     *            the card whose balance is to be updated
     * @param argTransaction
     *            the current sale to tender for which points earned is to be added to existing point balance
     * @return the service response object
     */
    public ILoyaltyPointsUpdateResponse updateLoyaltyAccountBalance(ICustomerLoyaltyCard argLoyaltyCard, IPosTransaction argTransaction) {
        // Create the shell of a service request model for points update.
        ILoyaltyPointsUpdateRequest updatePointsRequest = new LoyaltyPointsUpdateRequest(argLoyaltyCard, argTransaction);

        // Call the service for updated points.
        ILoyaltyPointsUpdateResponse response = _loyaltyServices.get().updateLoyaltyPoints(updatePointsRequest);

        return response;
    }

    /**
     * Voids the award redemption identified by the given award transaction ID on the given account.
     * 
     * @param argAwardAccount
     *            the account whose redemption is to be voided
     * @param argAwardTransactionId
     *            ID of the award transaction to void
     * @param argPosTransId
     *            the ID of the transaction that is voiding the award redemption
     * @param argReasonCode
     *            the ID of the void reason, or null if the void is to be processed automatically
     * @param argUserId
     *            identification of the user who started the process
     * @param argIsRetryRequest
     *            whether this request is a retry
     * @return the resulting award account
     */
    public IAwardAccount voidAwardRedemption(IAwardAccount argAwardAccount, String argAwardTransactionId, PosTransactionId argPosTransId, String argReasonCode, String argUserId, boolean argIsRetryRequest) {

        // Create the shell of a service request model for award void.
        IAwardsRedeemRequest voidRequest = new AwardsRedeemRequest(argAwardAccount, argAwardTransactionId, argIsRetryRequest);

        voidRequest.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        // A void may be sent without a transaction ID, in which case the field is left as
        // constructed.
        if (argPosTransId != null) {
            voidRequest.setTransactionId(argPosTransId);
        }
        voidRequest.setUserId(argUserId);

        // Call the service for void request processing.
        IAwardsRedeemResponse voidResponse = _loyaltyServices.get().voidAwardAction(voidRequest);
        return voidResponse.getResult();
    }

    /**
     * Calculates the history start date for the number of days configured for the store.
     * 
     * @param argCurrentDate
     *            the current date as obtained from a local source
     * @return the history start date resulting from making a subtraction of the configured number of days from the given date
     */
    protected Date getCalculatedHistoryStartDate(Date argCurrentDate) {
        // The configured day count is negated so that dateAdd moves backwards from the given date.
        // With 30 days configured, daysToAdd is -30, and a current date of day 31 of a month gives
        // day 1 of that month.
        Integer daysToAdd = ((ConfigurationMgr.getHistoryDaysToDisplay()) * (NumberUtils.INTEGER_MINUS_ONE));
        Date startDate = DateUtils.dateAdd(CalendarField.DAY, daysToAdd, argCurrentDate);

        return startDate;
    }

    /**
     * Passes the given redemption request model to the loyalty service for processing.
     * 
     * @param argRedeemRequest
     *            specification of the redemption transaction conditions; this service request model has been pre-loaded with all attributes but those that are
     *            filled in the same way on all calls
     * @param argPosTransId
     *            the identifier of the redeeming transaction
     * @param argUserId
     *            identification of the user who started the process
     * @return the updated award account
     */
    protected IAwardAccount redeemAwards(IAwardsRedeemRequest argRedeemRequest, PosTransactionId argPosTransId, String argUserId) {
        // These attributes are filled in the same way on all calls to the redemption service.
        argRedeemRequest.setCurrencyId(ConfigurationMgr.getLocalCurrencyId());
        // The transaction ID is optional. When it is null, the request keeps whatever value it was
        // constructed with.
        if (argPosTransId != null) {
            argRedeemRequest.setTransactionId(argPosTransId);
        }
        argRedeemRequest.setUserId(argUserId);

        // Perform the service request for redemption.
        IAwardsRedeemResponse redeemResponse = _loyaltyServices.get().redeemAwards(argRedeemRequest);

        // Return the resulting DAO account model to the caller.
        return redeemResponse.getResult();
    }

    /**
     * Retrieves the award discount, i.e. the discount of the award discount type code that is effective at the current time. If several such discounts are
     * effective, only the first one returned by the query is used.
     * 
     * @return the award discount model, or null if none could be found or a query exception was caught
     */
    protected IDiscount retrieveAwardDiscount() {
        IDiscount awardDiscount = null;
        // A single timestamp is taken here and used for both date parameters.
        Date currentBusinessDateTimeStamp = DateUtils.getNewDate();

        // Populate a map of query parameter names and values.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argTypeCode", LoyaltyConstants.AWARD_DISCOUNT_TYPE_CODE);
        // Match discounts that are effective at the current timestamp.
        params.put("argEffectiveDate", currentBusinessDateTimeStamp);
        // Both date parameters carry the same timestamp, taken once above, so the effective and
        // expiration checks are made against a single instant.
        params.put("argExpirationDate", currentBusinessDateTimeStamp);
        List<IDiscount> awardDiscounts = null;

        // Perform query within a try block and let downstream deal with null being returned.
        try {
            awardDiscounts = DataFactory.getObjectByQuery(REDEEMED_AWARDS_DISCOUNT_QUERY, params);
            // Use the first compatible discount returned.
            awardDiscount = awardDiscounts.get(0);
        } catch (ObjectNotFoundException ex) {
            _logger.debug("No award discount could be found.", ex);
        } catch (Exception ex) {
            // Any other failure, including an empty result list, is logged here and null is
            // returned rather than propagated.
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        // Return the instantiated discount to the caller.
        return awardDiscount;
    }
}
