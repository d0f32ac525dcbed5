/*
 * Declares the loyalty server's operations, each taking one request object and returning one
 * response object. The request classes of dtv.xst.crm.impl extend AbstractServiceRequest, so each
 * carries a user id and a currency id. The three award redemption calls share one request type and
 * differ only in which of its fields are set.
 */
package dtv.xst.crm;

import dtv.xst.crm.award.IAwardAccountHistoryRequest;
import dtv.xst.crm.award.IAwardAccountHistoryResponse;
import dtv.xst.crm.award.IAwardsRedeemRequest;
import dtv.xst.crm.award.IAwardsRedeemResponse;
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

/**
 * The loyalty (CRM) server. Each call may throw a (unchecked) {@link dtv.service.ServiceException}:
 * NoRecordsFoundException for an unknown card, TooManyRecordsFoundException for a history too long
 * to return, CardNumberInvalidException, CardExpiredException or CardInactiveException for a card
 * that can't be used.
 */
public interface ILoyaltyServices {
    ILoyaltyCardIssueResponse issueLoyaltyCard(ILoyaltyCardIssueRequest argRequest);

    ILoyaltyCardAssignResponse assignLoyaltyCard(ILoyaltyCardAssignRequest argRequest);

    ILoyaltyUpdateCardAssociateResponse updateCardAssociate(ILoyaltyUpdateCardAssociateRequest argRequest);

    /**
     * The request holds a card number and a party id; the party id is null when the request is
     * built from a card alone.
     */
    ILoyaltyCardRetrieveResponse retrieveLoyaltyCard(ILoyaltyCardRetrieveRequest argRequest);

    ILoyaltyCardRenewResponse extendExpirationDate(ILoyaltyCardRenewRequest argRequest);

    ILoyaltyAccountHistoryResponse retrieveLoyaltyAccountHistory(ILoyaltyAccountHistoryRequest argRequest);

    IAwardAccountHistoryResponse retrieveAwardAccountHistory(IAwardAccountHistoryRequest argRequest);

    /**
     * Takes a request built with an amount or with coupons; a request built for a void leaves both
     * of these null.
     */
    IAwardsRedeemResponse redeemAwards(IAwardsRedeemRequest argRequest);

    /**
     * Deal coupons are told apart from award coupons by the request's isDealRedemption flag.
     */
    IAwardsRedeemResponse redeemDealCoupons(IAwardsRedeemRequest argRequest);

    /**
     * Its request names the award transaction id, while its amount and coupons stay null.
     */
    IAwardsRedeemResponse voidAwardAction(IAwardsRedeemRequest argRequest);

    ILoyaltyPointsUpdateResponse updateLoyaltyPoints(ILoyaltyPointsUpdateRequest argRequest);

    /**
     * Only estimates points for a transaction in progress, whereas updateLoyaltyPoints takes a
     * card and a transaction to add points to.
     */
    ILoyaltyProformaResponse calculateLoyaltyProforma(ILoyaltyProformaRequest argRequest);
}
