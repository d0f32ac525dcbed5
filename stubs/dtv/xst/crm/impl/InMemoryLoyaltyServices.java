// Stand-in for the loyalty (CRM) server, a host that is not part of the library.
package dtv.xst.crm.impl;

import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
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
import dtv.xst.crm.impl.loyalty.update.CardCustAssociation;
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
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountActivity;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.cat.impl.AwardAccountActivityModel;
import dtv.xst.dao.cat.impl.AwardAccountCouponModel;
import dtv.xst.dao.cat.impl.AwardAccountModel;
import dtv.xst.dao.cat.impl.CustomerLoyaltyAccountActivityModel;
import dtv.xst.dao.cat.impl.CustomerLoyaltyAccountModel;
import dtv.xst.dao.cat.impl.CustomerLoyaltyCardModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.inject.Singleton;

/**
 * Keeps its cards, points, award coupons and history in memory, for the life of the JVM, and returns
 * copies of them.
 * Its rules:
 * <ul>
 * <li>A card number is all digits, its last one a Luhn check digit. Issued numbers are
 * {@value #CARD_PREFIX}, a 14-digit serial and the check digit. A valid number the server has not
 * met is registered (as a pre-printed card) when it is assigned.</li>
 * <li>A card expires {@value #CARD_DAYS_VALID} days after it is issued or registered, until renewed.
 * A card taken from its customer is inactive until it is assigned again.</li>
 * <li>A transaction earns one point per whole unit of its total (a negative total takes points off).
 * Every full {@value #POINTS_PER_AWARD} points turn into an award coupon worth {@link #AWARD_AMOUNT}.</li>
 * <li>The award balance is what is left on the coupons. A redeemed amount is taken from the coupons
 * in their order; a void puts back what its redemption took.</li>
 * <li>A history request of more than {@value #MAX_HISTORY_RECORDS} entries is refused.</li>
 * </ul>
 */
@Singleton
public class InMemoryLoyaltyServices implements ILoyaltyServices {
    static final String CARD_PREFIX = "7";
    static final int CARD_DAYS_VALID = 365;
    static final long POINTS_PER_AWARD = 100;
    static final BigDecimal AWARD_AMOUNT = new BigDecimal("5.00");
    static final int MAX_HISTORY_RECORDS = 50;

    /** A card as the server holds it. */
    private static class Card {
        String number_;
        long partyId_;
        String customerId_;
        Date expires_;
        boolean active_ = true;
        long points_;
        final List<ICustomerLoyaltyAccountActivity> loyaltyActivity_ = new ArrayList<>();
        /** Coupon id to the amount left on it. */
        final Map<String, BigDecimal> coupons_ = new LinkedHashMap<>();
        final List<IAwardAccountActivity> awardActivity_ = new ArrayList<>();
        /** Award transaction id of a redemption to what it took from each coupon. */
        final Map<String, Map<String, BigDecimal>> redemptions_ = new HashMap<>();
    }

    private final Map<String, Card> cards_ = new HashMap<>();
    private long next_;

    @Override
    public synchronized ILoyaltyCardIssueResponse issueLoyaltyCard(ILoyaltyCardIssueRequest argRequest) {
        String number;
        do {
            String body = CARD_PREFIX + String.format("%014d", ++next_);
            number = body + (10 - luhnSum(body + "0") % 10) % 10;
        } while (cards_.containsKey(number));
        Card card = register(number);
        if (argRequest.getParty() != null) {
            own(card, argRequest.getParty());
        }
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyCardAssignResponse assignLoyaltyCard(ILoyaltyCardAssignRequest argRequest) {
        String number = argRequest.getCardNumber();
        if (isValid(number) && !cards_.containsKey(number)) {
            register(number);
        }
        Card card = known(number);
        IParty party = argRequest.getParty();
        if (isExpired(card)) {
            throw new CardExpiredException("Loyalty card " + number + " has expired");
        } else if (card.partyId_ > 0 && card.partyId_ != party.getPartyId()) {
            throw new ServiceException("Loyalty card " + number + " belongs to another customer");
        }
        own(card, party);
        card.active_ = true;
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyUpdateCardAssociateResponse updateCardAssociate(ILoyaltyUpdateCardAssociateRequest argRequest) {
        Card card = known(argRequest.getCardNumber());
        for (CardCustAssociation association : argRequest.getCardCustAssociation()) {
            if (!"DISASSOCIATE".equals(association.getAction()) || card.customerId_ == null
                || !card.customerId_.equals(association.getAlternateKey())) {
                throw new ServiceException("Loyalty card " + card.number_ + " can't " + association.getAction()
                    + " customer " + association.getAlternateKey());
            }
            card.partyId_ = 0;
            card.customerId_ = null;
            card.active_ = false;
        }
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyCardRetrieveResponse retrieveLoyaltyCard(ILoyaltyCardRetrieveRequest argRequest) {
        Card card = usable(argRequest.getCardNumber());
        if (argRequest.getPartyId() != null && argRequest.getPartyId() != card.partyId_) {
            throw new NoRecordsFoundException("Loyalty card " + card.number_ + " is not the party's");
        }
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyCardRenewResponse extendExpirationDate(ILoyaltyCardRenewRequest argRequest) {
        Card card = known(argRequest.getCardNumber());
        card.expires_ = argRequest.getExpirationDate();
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyAccountHistoryResponse retrieveLoyaltyAccountHistory(ILoyaltyAccountHistoryRequest argRequest) {
        CustomerLoyaltyCardModel result = toModel(known(argRequest.getLoyaltyCard().getCardNumber()),
            argRequest.getHistoryStartDate(), argRequest.getHistoryEndDate());
        checkHistorySize(result.getLoyaltyAccounts().get(0).getLoyaltyAccountActivity());
        return () -> result;
    }

    @Override
    public synchronized IAwardAccountHistoryResponse retrieveAwardAccountHistory(IAwardAccountHistoryRequest argRequest) {
        CustomerLoyaltyCardModel result = toModel(known(argRequest.getLoyaltyCard().getCardNumber()),
            argRequest.getHistoryStartDate(), argRequest.getHistoryEndDate());
        checkHistorySize(result.getAwardAccounts().get(0).getAwardAccountActivity());
        return () -> result;
    }

    @Override
    public IAwardsRedeemResponse redeemAwards(IAwardsRedeemRequest argRequest) {
        return redeem(argRequest);
    }

    @Override
    public IAwardsRedeemResponse redeemDealCoupons(IAwardsRedeemRequest argRequest) {
        return redeem(argRequest);
    }

    /**
     * Voids the redemption of the request's award transaction, putting back what it took. A void
     * that was already done fails, unless the request is a retry.
     */
    @Override
    public synchronized IAwardsRedeemResponse voidAwardAction(IAwardsRedeemRequest argRequest) {
        Card card = known(argRequest.getAwardAccount().getCardNumber());
        String id = argRequest.getAwardTransactionId();
        Map<String, BigDecimal> taken = card.redemptions_.get(id);
        if (taken == null) {
            throw new NoRecordsFoundException("No award redemption " + id);
        }
        boolean voided = card.awardActivity_.stream()
            .anyMatch(a -> "VOID".equals(a.getActivityType()) && id.equals(a.getAwardTransactionId()));
        if (voided && !argRequest.isRetryRequest()) {
            throw new ServiceException("Award redemption " + id + " is already voided");
        } else if (!voided) {
            taken.forEach((coupon, amount) -> card.coupons_.merge(coupon, amount, BigDecimal::add));
            awardActivity(card, "VOID", sum(taken), id);
        }
        IAwardAccount result = toModel(card, null, null).getAwardAccounts().get(0);
        return () -> result;
    }

    @Override
    public synchronized ILoyaltyPointsUpdateResponse updateLoyaltyPoints(ILoyaltyPointsUpdateRequest argRequest) {
        Card card = usable(argRequest.getLoyaltyCard().getCardNumber());
        loyaltyActivity(card, "EARN", points(argRequest.getTransaction()));
        while (card.points_ >= POINTS_PER_AWARD) {
            loyaltyActivity(card, "AWARD", -POINTS_PER_AWARD);
            String couponId = "C" + (++next_);
            card.coupons_.put(couponId, AWARD_AMOUNT);
            awardActivity(card, "AWARD", AWARD_AMOUNT, couponId);
        }
        ICustomerLoyaltyCard result = toModel(card, null, null);
        return () -> result;
    }

    @Override
    public ILoyaltyProformaResponse calculateLoyaltyProforma(ILoyaltyProformaRequest argRequest) {
        long points = points(argRequest.getTransaction());
        return () -> points;
    }

    /**
     * Redeems the request's amount or coupons. What is not on the account fails the whole request,
     * unless partial redemption is allowed: then what is there is redeemed.
     */
    private synchronized IAwardsRedeemResponse redeem(IAwardsRedeemRequest argRequest) {
        Card card = usable(argRequest.getAwardAccount().getCardNumber());
        Map<String, BigDecimal> taken = new LinkedHashMap<>();
        if (argRequest.getAwardCoupons() == null) {
            BigDecimal left = argRequest.getRedeemAmount();
            for (Map.Entry<String, BigDecimal> coupon : card.coupons_.entrySet()) {
                BigDecimal take = coupon.getValue().min(left);
                if (take.signum() > 0) {
                    taken.put(coupon.getKey(), take);
                    left = left.subtract(take);
                }
            }
            if (left.signum() > 0 && !argRequest.isPartialRedemptionAllowed()) {
                throw new ServiceException("The award balance is " + left + " short of " + argRequest.getRedeemAmount());
            }
        } else {
            for (IAwardAccountCoupon coupon : argRequest.getAwardCoupons()) {
                BigDecimal amount = card.coupons_.get(coupon.getCouponId());
                if (amount != null) {
                    taken.put(coupon.getCouponId(), amount);
                } else if (!argRequest.isPartialRedemptionAllowed()) {
                    throw new ServiceException("Award coupon " + coupon.getCouponId() + " can't be redeemed");
                }
            }
        }
        taken.forEach((coupon, amount) -> card.coupons_.merge(coupon, amount.negate(), BigDecimal::add));
        card.coupons_.values().removeIf(amount -> amount.signum() == 0);
        String id = "R" + (++next_);
        card.redemptions_.put(id, taken);
        awardActivity(card, argRequest.isDealRedemption() ? "DEAL" : "REDEEM", sum(taken).negate(), id);
        IAwardAccount result = toModel(card, null, null).getAwardAccounts().get(0);
        return () -> result;
    }

    private Card register(String argNumber) {
        Card card = new Card();
        card.number_ = argNumber;
        card.expires_ = DateUtils.dateAdd(CalendarField.DAY, CARD_DAYS_VALID, DateUtils.getNewDate());
        cards_.put(argNumber, card);
        loyaltyActivity(card, "ISSUE", 0);
        return card;
    }

    private static void own(Card argCard, IParty argParty) {
        argCard.partyId_ = argParty.getPartyId();
        argCard.customerId_ = argParty.getCustomerId();
    }

    /** The card with the number; fails for an invalid or unknown number. */
    private Card known(String argNumber) {
        if (!isValid(argNumber)) {
            throw new CardNumberInvalidException("Loyalty card number " + argNumber + " fails its check digit");
        }
        Card card = cards_.get(argNumber);
        if (card == null) {
            throw new NoRecordsFoundException("No loyalty card " + argNumber);
        }
        return card;
    }

    /** The card with the number; fails also for an expired or inactive card. */
    private Card usable(String argNumber) {
        Card card = known(argNumber);
        if (isExpired(card)) {
            throw new CardExpiredException("Loyalty card " + argNumber + " has expired");
        } else if (!card.active_) {
            throw new CardInactiveException("Loyalty card " + argNumber + " is inactive");
        }
        return card;
    }

    private static boolean isExpired(Card argCard) {
        return argCard.expires_.before(DateUtils.getNewDate());
    }

    private static boolean isValid(String argNumber) {
        return argNumber != null && argNumber.matches("\\d{2,}") && luhnSum(argNumber) % 10 == 0;
    }

    /** The Luhn sum: every second digit from the right doubled (less 9 above 9). */
    private static int luhnSum(String argDigits) {
        int sum = 0;
        for (int i = 0; i < argDigits.length(); i++) {
            int digit = argDigits.charAt(argDigits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 - (digit > 4 ? 9 : 0);
        }
        return sum;
    }

    private static long points(IPosTransaction argTransaction) {
        return argTransaction.getTotal().setScale(0, RoundingMode.DOWN).longValueExact();
    }

    private static BigDecimal sum(Map<String, BigDecimal> argAmounts) {
        return argAmounts.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static void loyaltyActivity(Card argCard, String argType, long argPoints) {
        CustomerLoyaltyAccountActivityModel activity = new CustomerLoyaltyAccountActivityModel();
        activity.setActivityDate(DateUtils.getNewDate());
        activity.setActivityType(argType);
        activity.setPoints(argPoints);
        argCard.loyaltyActivity_.add(activity);
        argCard.points_ += argPoints;
    }

    private static void awardActivity(Card argCard, String argType, BigDecimal argAmount, String argAwardTransactionId) {
        AwardAccountActivityModel activity = new AwardAccountActivityModel();
        activity.setActivityDate(DateUtils.getNewDate());
        activity.setActivityType(argType);
        activity.setAmount(argAmount);
        activity.setAwardTransactionId(argAwardTransactionId);
        argCard.awardActivity_.add(activity);
    }

    private static void checkHistorySize(List<?> argEntries) {
        if (argEntries.size() > MAX_HISTORY_RECORDS) {
            throw new TooManyRecordsFoundException(argEntries.size() + " history entries, more than " + MAX_HISTORY_RECORDS);
        }
    }

    /** A copy of the card, with the activity between the dates (inclusive; null: open). */
    private static CustomerLoyaltyCardModel toModel(Card argCard, Date argFrom, Date argTo) {
        CustomerLoyaltyCardModel card = new CustomerLoyaltyCardModel();
        card.setCardNumber(argCard.number_);
        card.setPartyId(argCard.partyId_);
        card.setExpirationDate(argCard.expires_);
        CustomerLoyaltyAccountModel account = new CustomerLoyaltyAccountModel();
        account.setPointBalance(argCard.points_);
        account.setLoyaltyAccountActivity(
            window(argCard.loyaltyActivity_, ICustomerLoyaltyAccountActivity::getActivityDate, argFrom, argTo));
        card.setLoyaltyAccounts(List.of(account));
        AwardAccountModel awards = new AwardAccountModel();
        awards.setCardNumber(argCard.number_);
        List<IAwardAccountCoupon> coupons = new ArrayList<>();
        argCard.coupons_.forEach((id, amount) -> {
            AwardAccountCouponModel coupon = new AwardAccountCouponModel();
            coupon.setCouponId(id);
            coupon.setAmount(amount);
            coupons.add(coupon);
        });
        awards.setAwardCoupons(coupons);
        awards.setAwardAccountActivity(window(argCard.awardActivity_, IAwardAccountActivity::getActivityDate, argFrom, argTo));
        card.setAwardAccounts(List.of(awards));
        return card;
    }

    private static <T> List<T> window(List<T> argEntries, Function<T, Date> argDate, Date argFrom, Date argTo) {
        return argEntries.stream()
            .filter(e -> (argFrom == null || !argDate.apply(e).before(argFrom)) && (argTo == null || !argDate.apply(e).after(argTo)))
            .toList();
    }
}
