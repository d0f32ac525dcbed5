/*
 * Tests LoyaltyHelper through its public calls: issuing, finding, assigning and unassigning cards,
 * expiration, point and award balances, history, and award discount lookup. Each test uses its own
 * party ids, and only the lookup-failure test builds its own injector. Small helpers build parties
 * and sales and flatten history entries to type names.
 */
package dtv.pos.customer.loyalty;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import com.google.inject.Guice;
import com.google.inject.util.Modules;

import dtv.pos.common.PosModule;
import dtv.service.ServiceException;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.crm.ILoyaltyServices;
import dtv.xst.crm.exceptions.CardExpiredException;
import dtv.xst.crm.impl.InMemoryLoyaltyServices;
import dtv.xst.crm.loyalty.ILoyaltyCardRetrieveRequest;
import dtv.xst.crm.loyalty.ILoyaltyCardRetrieveResponse;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountActivity;
import dtv.xst.dao.cat.ICustomerLoyaltyAccountActivity;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.TestTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoyaltyHelperTest {
    /**
     * The record components are named like the IParty getters, so the generated accessors
     * implement them directly.
     */
    record Party(long getPartyId, String getCustomerId, List<ICustomerLoyaltyCard> getLoyaltyCards) implements IParty {
        Party(long argPartyId) {
            // The customer id is "LOY-" plus the party id (9101 gives LOY-9101). The list is a
            // mutable ArrayList so that addCustomerLoyaltyCard can append to it.
            this(argPartyId, "LOY-" + argPartyId, new ArrayList<>());
        }

        @Override
        public void addCustomerLoyaltyCard(ICustomerLoyaltyCard argCard) {
            getLoyaltyCards.add(argCard);
        }
    }

    private static TestTransaction sale(String argTotal) {
        TestTransaction sale = new TestTransaction();
        sale.total_ = new BigDecimal(argTotal);
        return sale;
    }

    private final LoyaltyHelper helper_ = InjectionHammer.getInstance(LoyaltyHelper.class);

    /**
     * Reduces each history entry to one string: its message key if it has one, otherwise the
     * activity type of an award activity, otherwise that of a loyalty account activity. An entry
     * of neither kind throws ClassCastException.
     */
    private static List<String> types(List<LoyaltyHistoryListElement> argHistory) {
        List<String> types = new ArrayList<>();
        for (LoyaltyHistoryListElement e : argHistory) {
            types.add(e.getMessageKey() != null ? e.getMessageKey()
                : e.getActivity() instanceof IAwardAccountActivity a ? a.getActivityType()
                : ((ICustomerLoyaltyAccountActivity) e.getActivity()).getActivityType());
        }
        return types;
    }

    /**
     * Looks the card up again and returns its first award account; a card whose lookup returns
     * null makes this throw NullPointerException.
     */
    private IAwardAccount awards(ICustomerLoyaltyCard argCard) {
        return helper_.lookupCard(argCard, "u").getAwardAccounts().get(0);
    }

    @Test
    void generatedCardIsFoundOwnedAndInHistory() {
        Party party = new Party(9101);
        ICustomerLoyaltyCard card = helper_.generateCard(party, "u");

        assertEquals(List.of(card), party.getLoyaltyCards());
        ICustomerLoyaltyCard found = helper_.lookupCard(card.getCardNumber(), 9101L, "u");
        assertTrue(found.isOwned());
        assertEquals(9101, found.getPartyId());
        assertEquals(List.of("ISSUE"), types(helper_.getLoyaltyAndAwardHistory(card, "u")));
        // The same number is reported as already belonging to the asking party, but as assigned
        // elsewhere when another party asks.
        assertEquals(CardLookupResultEnum.CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER,
            helper_.checkCardAssignability(party, card.getCardNumber(), "u"));
        assertEquals(CardLookupResultEnum.CARD_ALREADY_ASSIGNED,
            helper_.checkCardAssignability(new Party(9102), card.getCardNumber(), "u"));
    }

    @Test
    void assignUnassignAndAssignability() {
        Party first = new Party(9201);
        Party second = new Party(9202);
        // The two numbers differ only in the last digit: the first is rejected as invalid, and the
        // second reports no records.
        assertEquals(CardLookupResultEnum.INVALID_CARD, helper_.checkCardAssignability(first, "4111111111111112", "u"));
        assertEquals(CardLookupResultEnum.NO_RECORDS_FOUND, helper_.checkCardAssignability(first, "4111111111111111", "u"));

        ICustomerLoyaltyCard card = helper_.assignCard("4111111111111111", first, null, 7);
        assertEquals(9201, card.getPartyId());
        assertEquals(List.of(card), first.getLoyaltyCards());
        assertThrows(ServiceException.class, () -> helper_.assignCard("4111111111111111", second, null, 7));

        assertFalse(helper_.unassignCard("4111111111111111", first, "u").getResult().isOwned());
        // an unassigned card is inactive: the lookup fails, but it may be assigned again
        assertNull(helper_.lookupCard(card, "u"));
        // The inactive card counts as assignable, and assigning it moves ownership to the second
        // party; unassigning it as the first party afterwards fails.
        assertEquals(CardLookupResultEnum.ASSIGNABLE, helper_.checkCardAssignability(second, "4111111111111111", "u"));
        assertEquals(9202, helper_.assignCard("4111111111111111", second, null, 7).getPartyId());
        assertThrows(ServiceException.class, () -> helper_.unassignCard("4111111111111111", first, "u"));
    }

    @Test
    void cardIsKeptWhenItsLookupFails() {
        // Overrides only the ILoyaltyServices binding of PosModule, with services whose card
        // retrieve always throws.
        LoyaltyHelper helper = Guice.createInjector(Modules.override(new PosModule()).with(argBinder -> argBinder
            .bind(ILoyaltyServices.class).toInstance(new InMemoryLoyaltyServices() {
                @Override
                public ILoyaltyCardRetrieveResponse retrieveLoyaltyCard(ILoyaltyCardRetrieveRequest argRequest) {
                    throw new ServiceException("lookup unavailable");
                }
            }))).getInstance(LoyaltyHelper.class);
        Party party = new Party(9251);

        ICustomerLoyaltyCard issued = helper.generateCard(party, "u");
        ICustomerLoyaltyCard assigned = helper.assignCard("4111111111111111", party, null, 7);
        // Both cards stay attached to the party, in call order, even though every retrieve fails.
        assertEquals(List.of(issued, assigned), party.getLoyaltyCards());
        assertEquals("4111111111111111", assigned.getCardNumber());
    }

    @Test
    void extendCardExpirationDate() {
        ICustomerLoyaltyCard card = helper_.generateCard(new Party(9301), "u");
        // A past expiration date makes the next lookup throw CardExpiredException, and the
        // assignability check reports CARD_EXPIRED even with no party.
        helper_.extendCardExpirationDate(card.getCardNumber(), new GregorianCalendar(2020, 0, 1).getTime(), "u");
        assertThrows(CardExpiredException.class, () -> helper_.lookupCard(card.getCardNumber(), null, "u"));
        assertEquals(CardLookupResultEnum.CARD_EXPIRED, helper_.checkCardAssignability(null, card.getCardNumber(), "u"));

        GregorianCalendar later = new GregorianCalendar(2099, 0, 1);
        assertEquals(later.getTime(),
            helper_.extendCardExpirationDate(card.getCardNumber(), later.getTime(), "u").getResult().getExpirationDate());
        assertEquals(later.getTime(), helper_.lookupCard(card.getCardNumber(), null, "u").getExpirationDate());
    }

    @Test
    void pointsProformaRedemptionAndVoid() {
        ICustomerLoyaltyCard card = helper_.generateCard(new Party(9401), "u");
        // The test expects 99 points for a 99.99 total, not 100.
        assertEquals(99, helper_.calculateLoyaltyProforma(sale("99.99")).getResult());
        // After a 250.75 sale, the test expects 50 points left on the loyalty account and an award
        // balance of 10.00.
        ICustomerLoyaltyCard updated = helper_.updateLoyaltyAccountBalance(card, sale("250.75")).getResult();
        assertEquals(50, updated.getLoyaltyAccounts().get(0).getPointBalance());
        IAwardAccount account = awards(card);
        assertEquals(new BigDecimal("10.00"), account.getBalance());

        IAwardAccount redeemed = helper_.redeemAwards(account, new BigDecimal("7"), null, "u");
        assertEquals(new BigDecimal("3.00"), redeemed.getBalance());
        // The original account object is reused, and 4 is expected to be refused because only 3.00
        // remains after redeeming 7 of 10.00.
        assertThrows(ServiceException.class, () -> helper_.redeemAwards(account, new BigDecimal("4"), null, "u"));
        // The activity at index 2 supplies the redemption's transaction id; voiding that
        // redemption restores the 7, giving 10.00 again.
        String redemption = redeemed.getAwardAccountActivity().get(2).getAwardTransactionId();
        assertEquals(new BigDecimal("10.00"), helper_.voidAwardRedemption(account, redemption, null, null, "u", false).getBalance());

        // by coupons
        assertEquals(new BigDecimal("5.00"), helper_.redeemAwards(account, account.getAwardCoupons().subList(0, 1), null, "u").getBalance());
        // Redeeming the first coupon takes 10.00 down to 5.00.
        assertEquals(List.of("ISSUE", "EARN", "AWARD", "AWARD", "AWARD", "AWARD", "REDEEM", "VOID", "REDEEM"),
            types(helper_.getLoyaltyAndAwardHistory(card, "u")));
        assertEquals(5, helper_.getAwardAccountHistory(card, "u").size());
    }

    /**
     * GregorianCalendar counts months from 0, so 4 is the fifth month; day 31 minus 30 days lands
     * on day 1 of that month.
     */
    @Test
    void historyWindowAndTooManyRecords() {
        // 30 days configured: the window of the 31st of a month starts on the 1st
        assertEquals(new GregorianCalendar(2026, 4, 1).getTime(),
            helper_.getCalculatedHistoryStartDate(new GregorianCalendar(2026, 4, 31).getTime()));

        ICustomerLoyaltyCard card = helper_.generateCard(new Party(9601), "u");
        // Fifty small sales make more history than the helper lists, so it returns only the
        // too-many-records message key.
        for (int i = 0; i < 50; i++) {
            helper_.updateLoyaltyAccountBalance(card, sale("1"));
        }
        assertEquals(List.of("_loyaltyAccountHistoryTooManyRecords"), types(helper_.getLoyaltyAndAwardHistory(card, "u")));
    }

    @Test
    void getAwardDiscount() {
        // Each of the four rows differs in one way: A0 has an end date already past, A1 has type
        // LINE, and A3 has 2 in the first column. Only A2 is expected back.
        sql("INSERT INTO DSC_DISCOUNT VALUES (1, 'LOY-A0', 'AWARD', 'Ended', ?, ?), (1, 'LOY-A1', 'LINE', 'Other', ?, NULL),"
            + " (1, 'LOY-A2', 'AWARD', 'Award', ?, NULL), (2, 'LOY-A3', 'AWARD', 'Other org', ?, NULL)",
            DateUtils.getFarPastDate(), new GregorianCalendar(2020, 0, 1).getTime(), DateUtils.getFarPastDate(),
            DateUtils.getFarPastDate(), DateUtils.getFarPastDate());
        assertEquals("LOY-A2", helper_.getAwardDiscount().getDiscountCode());
    }
}
