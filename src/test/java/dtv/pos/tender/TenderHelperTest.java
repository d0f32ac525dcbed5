/*
 * Loads tender types, tenders, denominations and per-group tender settings once into the test
 * database, then initialises a single TenderHelper from InjectionHammer that every test queries.
 * The tests cover lookups by id, category, currency and availability code, effective and expiry
 * dates, rounding to a minimum denomination, denomination sums, and limits and signature floors
 * taken from the settings rows. helper() guards the loading so it runs only once, and init must
 * follow the inserts, because a second init is expected to throw. Rounded amounts are compared as
 * plain strings to ignore scale.
 */
package dtv.pos.tender;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.TestTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TenderHelperTest {
    /**
     * Time cleared so it equals the midnight dates stored on CHECK_TODAY, which makes that
     * tender's today-only window match.
     */
    static final IDateProvider TODAY = () -> DateUtils.clearTime(new Date());
    static final IGroup CASHIER = () -> "CASHIER";
    /**
     * Created once and shared by all tests.
     */
    static TenderHelper helper_;

    /**
     * The tests set TestTransaction's due_, total_ and lines_ fields directly.
     */
    static class Trans extends TestTransaction {}

    static TenderHelper helper() {
        // The null check makes the inserts and init run only once.
        if (helper_ == null) {
            Date yesterday = DateUtils.dateAdd(dtv.util.CalendarField.DAY, -1, TODAY.getDate());
            Date tomorrow = DateUtils.dateAdd(dtv.util.CalendarField.DAY, 1, TODAY.getDate());
            // MERGE with KEY updates an existing row instead of adding a duplicate.
            sql("MERGE INTO TND_TENDER_TYPE KEY (TENDER_TYPECODE) VALUES ('CURRENCY'), ('TRAVELERS_CHECK'),"
                + " ('CREDIT_CARD'), ('VOUCHER'), ('CHECK'), ('ACCOUNT_CREDIT')");
            // ACCOUNT_CREDIT has no availability codes, so it never appears among available
            // tenders.
            sql("MERGE INTO TND_TENDER (TENDER_ID, TENDER_TYPECODE, CURRENCY_ID, AVAILABILITY_CODES) KEY (TENDER_ID) VALUES"
                + " ('USD_CURRENCY', 'CURRENCY', 'USD', 'SALE,RETURN_WITH_RECEIPT'), ('CAD_CURRENCY', 'CURRENCY', 'CAD', 'SALE'),"
                + " ('EUR_CURRENCY', 'CURRENCY', 'EUR', 'SALE'), ('USD_TRAVELERS_CHECK', 'TRAVELERS_CHECK', 'USD', 'SALE'),"
                + " ('CREDIT_CARD', 'CREDIT_CARD', 'USD', 'SALE,RETURN_WITH_RECEIPT'), ('GIFT_CARD', 'VOUCHER', 'USD', 'SALE'),"
                + " ('DEBIT_CARD', 'CREDIT_CARD', 'USD', 'SALE,RETURN_WITH_RECEIPT'), ('ACCOUNT_CREDIT', 'ACCOUNT_CREDIT', 'USD', NULL),"
                + " ('CHECK_TODAY', 'CHECK', 'USD', 'SALE'), ('CHECK_EXPIRED', 'CHECK', 'USD', 'SALE'),"
                + " ('CHECK_FUTURE', 'CHECK', 'USD', 'SALE'), ('CHECK_DISABLED', 'CHECK', 'USD', 'SALE')");
            // USD and CAD round to 0.05, default to the amount due and allow change when foreign;
            // only USD counts in the type count, and only CAD has its own mode, UP.
            sql("UPDATE TND_TENDER SET MINIMUM_DENOMINATION_AMOUNT = 0.05, INCLUDE_IN_TYPE_COUNT = TENDER_ID = 'USD_CURRENCY',"
                + " DFLT_TO_AMOUNT_DUE = TRUE, ROUNDING_MODE = CASEWHEN(TENDER_ID = 'CAD_CURRENCY', 'UP', NULL),"
                + " CHANGE_ALLOWED_WHEN_FOREIGN = TRUE WHERE TENDER_ID IN ('USD_CURRENCY', 'CAD_CURRENCY')");
            sql("UPDATE TND_TENDER SET CUSTOMER_SIGNATURE_REQUIRED = TRUE, AUTH_METHOD_CODE = 'CREDIT' WHERE TENDER_ID = 'CREDIT_CARD'");
            sql("UPDATE TND_TENDER SET SERIAL_IDENTIFICATION_NBR_REQUIRED = TRUE WHERE TENDER_ID = 'GIFT_CARD'");
            sql("UPDATE TND_TENDER SET AUTH_METHOD_CODE = 'DEBIT' WHERE TENDER_ID = 'DEBIT_CARD'");
            // Effective and expiring on the same day, so it is valid for today only.
            sql("UPDATE TND_TENDER SET AUTH_METHOD_CODE = 'CHECK', EFFECTIVE_DATE = ?, EXPIRATION_DATE = ? WHERE TENDER_ID = 'CHECK_TODAY'",
                TODAY.getDate(), TODAY.getDate());
            // Expired yesterday, effective tomorrow and disabled give one invalid check for each
            // rule.
            sql("UPDATE TND_TENDER SET EXPIRATION_DATE = ? WHERE TENDER_ID = 'CHECK_EXPIRED'", yesterday);
            sql("UPDATE TND_TENDER SET EFFECTIVE_DATE = ? WHERE TENDER_ID = 'CHECK_FUTURE'", tomorrow);
            sql("UPDATE TND_TENDER SET DISABLED = TRUE WHERE TENDER_ID = 'CHECK_DISABLED'");
            // EUR notes of 20 and 50 are the only denominations, used by the denomination test.
            sql("MERGE INTO TND_TENDER_DENOMINATION KEY (TENDER_ID, DENOMINATION_ID) VALUES ('EUR_CURRENCY', '20', 20),"
                + " ('EUR_CURRENCY', '50', 50)");
            // Removing old rows for both groups first lets the plain INSERT below run without
            // conflicts.
            sql("DELETE FROM TND_TENDER_USER_SETTINGS WHERE GROUP_ID IN ('CASHIER', 'EVERYONE')");
            // The fifth value is the workstation, NULL meaning all workstations, and the last is
            // the maximum accept amount; CREDIT_CARD allows 100 generally, 40 at workstation 7 and
            // 10 at workstation 8, and the two floor rows carry 25 and 50.
            sql("INSERT INTO TND_TENDER_USER_SETTINGS VALUES ('CASHIER', 'CREDIT_CARD', 'TENDER', 'DEFAULT', NULL, 0, 100),"
                + " ('CASHIER', 'CREDIT_CARD', 'TENDER', 'DEFAULT', 7, 0, 40),"
                + " ('CASHIER', 'CREDIT_CARD', 'TENDER', 'DEFAULT', 8, 0, 10),"
                + " ('CASHIER', 'CHECK_TODAY', 'DEFAULT', 'DEFAULT', NULL, 0, 250), ('CASHIER', 'CHECK_TODAY', 'DEFAULT', 'DEFAULT', 7, 0, 90),"
                + " ('EVERYONE', 'USD_CURRENCY', 'TENDER', 'DEFAULT', NULL, 0, 500),"
                + " ('CASHIER', 'CREDIT_CARD', 'SIGNATURE_REQ_FLOOR_LIMIT', 'DEFAULT', NULL, 25, NULL),"
                + " ('CASHIER', 'CREDIT_CARD', 'SIGNATURE_REQ_FLOOR_LIMIT_NEG', 'DEFAULT', NULL, 50, NULL)");
            helper_ = InjectionHammer.getInstance(TenderHelper.class);
            // Loads the rows written above; a second call is expected to throw.
            helper_.init();
        }
        return helper_;
    }

    static String amt(BigDecimal argAmount) {
        // 10.40 becomes "10.4" and 40 becomes "40" rather than "4E+1", so values compare
        // regardless of scale.
        return argAmount.stripTrailingZeros().toPlainString();
    }

    private static List<String> ids(Collection<? extends ITender> argTenders) {
        // Sorted so expected lists do not depend on the helper's order; null passes through as
        // null.
        return (argTenders == null) ? null : argTenders.stream().map(ITender::getTenderId).sorted().toList();
    }

    @BeforeAll
    static void load() {
        helper();
    }

    @Test
    void tenderLookups() {
        TenderHelper h = helper_;
        // The injector returns the same initialised instance, so calling init again fails.
        assertThrows(RuntimeException.class, h::init);
        assertSame(h, InjectionHammer.getInstance(TenderHelper.class));
        assertEquals("USD_CURRENCY", h.getLocalCurrencyTenderId());
        assertEquals("USD_TRAVELERS_CHECK", h.getLocalTravelersCheckTenderId());
        assertNull(h.getTender("NO_SUCH", "caller"));
        // The full list includes disabled and unavailable tenders.
        assertTrue(ids(h.getAllTenders()).containsAll(List.of("ACCOUNT_CREDIT", "CHECK_DISABLED", "EUR_CURRENCY")));
        assertFalse(ids(h.getAllAvailableTenders()).contains("ACCOUNT_CREDIT")); // no availability code
        assertFalse(ids(h.getAllAvailableTenders(TODAY)).contains("CHECK_EXPIRED"));
        assertEquals(List.of("CAD_CURRENCY", "EUR_CURRENCY"), ids(h.getTendersForCategory(TenderCategory.FOREIGN_CURRENCY)));
        // The currency code matches even in lowercase.
        assertEquals("EUR_CURRENCY", h.getForeignCurrencyTender("eur").getTenderId());
        // The category list leaves out the disabled check but keeps the expired and future ones;
        // with a date only CHECK_TODAY remains, while the enabled list still has 3.
        assertEquals(List.of("CHECK_EXPIRED", "CHECK_FUTURE", "CHECK_TODAY"), ids(h.getTendersForCategory(TenderCategory.CHECK)));
        assertEquals(List.of("CHECK_TODAY"), ids(Arrays.asList(h.getAvailableTendersForCategory(TODAY, TenderCategory.CHECK))));
        assertEquals(3, h.getTendersEnabledForCategory(TenderCategory.CHECK).length);
        // Null is returned here, not an empty array.
        assertNull(h.getAvailableTendersForCategory(null, TenderCategory.ACCOUNT_CREDIT));
        assertEquals(List.of("CREDIT_CARD", "DEBIT_CARD", "USD_CURRENCY"),
            ids(h.getTendersByAvailabilityCode(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT)));
        assertNotNull(h.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT, "CREDIT_CARD"));
        // EUR lacks the RETURN_WITH_RECEIPT code, so the lookup gives null.
        assertNull(h.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT, "EUR_CURRENCY", "caller"));
        // Both tenders of type CREDIT_CARD match, the debit card included.
        assertEquals(List.of("CREDIT_CARD", "DEBIT_CARD"), ids(h.searchLocalTender("CREDIT_CARD")));
        assertNull(h.searchSingleLocalTender(TenderCategory.ACCOUNT_CREDIT));
        // local cash counts; a foreign currency only when it allows change
        assertEquals(List.of("CAD_CURRENCY", "USD_CURRENCY"), ids(h.getCountableCashTenders(TODAY)));
        // Only USD has the type-count flag; a category with none gives null.
        assertEquals(List.of("USD_CURRENCY"), ids(h.getAvailableIncludeInTypeCountTendersForCategory(TODAY, TenderCategory.CURRENCY)));
        assertNull(h.getAvailableIncludeInTypeCountTendersForCategory(TODAY, TenderCategory.VOUCHER));
        assertTrue(h.defaultToBalanceDue((dtv.xst.dao.tnd.TenderId) h.getLocalCurrency().getObjectId()));
        assertEquals("VOUCHER", h.getTenderType(TenderCategory.VOUCHER).getTenderTypecode());
        assertNull(h.getTenderType("NO_SUCH"));
        ITender eur = h.getTender("EUR_CURRENCY", null);
        ITender travelers = h.getTender("USD_TRAVELERS_CHECK", null);
        // A USD traveler's check is neither local currency nor a foreign tender.
        assertTrue(h.isForeignCurrency(eur) && h.isForeignTender(eur) && !h.isLocalCurrency(eur));
        assertFalse(h.isLocalCurrency(travelers) || h.isForeignTender(travelers));
        assertTrue(h.isLocalCurrency(h.getLocalCurrency()));
    }

    @Test
    void tenderValidity() {
        TenderHelper h = helper_;
        // Both dates equal today and it still passes, so the bounds are inclusive.
        assertTrue(h.validateEffectiveTender(TODAY, h.getTender("CHECK_TODAY", null)));
        assertFalse(h.validateTenderExpirationDate(TODAY, h.getTender("CHECK_EXPIRED", null)));
        assertFalse(h.validateTenderEffectiveDate(TODAY, h.getTender("CHECK_FUTURE", null)));
        assertFalse(h.validateEffectiveTender(TODAY, h.getTender("CHECK_FUTURE", null)));
        assertFalse(h.validateTenderEnabled(h.getTender("CHECK_DISABLED", null)));
    }

    @Test
    void rounding() {
        TenderHelper h = helper_;
        ITender usd = h.getLocalCurrency();
        // HALF_UP from the settings, to 0.05
        assertEquals("10.35", amt(h.getRoundingAmountByTender(usd, new BigDecimal("10.37"))));
        assertEquals("10.4", amt(h.getDefaultRoundingAmount(new BigDecimal("10.38"))));
        // With no tender the default rounding applies.
        assertEquals("10.4", amt(h.getRoundingAmountByTender(null, new BigDecimal("10.38"))));
        // the tender's own mode (UP) wins
        assertEquals("10.35", amt(h.getRoundingAmountByTender(h.getTender("CAD_CURRENCY", null), new BigDecimal("10.31"))));
        // CAD: 10.31 is 206.2 steps, and UP gives 207, 10.35; USD with CEILING takes 10.36 (207.2
        // steps) up to 10.40.
        assertEquals("10.4", amt(h.getRoundingAmountByTender(usd, new BigDecimal("10.36"), RoundingMode.CEILING)));
        // FLOOR moves a negative amount toward zero
        assertEquals("-10.35", amt(h.getRoundingAmountByTender(usd, new BigDecimal("-10.37"), RoundingMode.FLOOR)));
        // UNNECESSARY leaves 10.37 as it is, with no exception.
        assertEquals("10.37", amt(h.getRoundingAmountByTender(usd, new BigDecimal("10.37"), RoundingMode.UNNECESSARY)));
        // no minimum denomination: unchanged
        assertEquals("10.37", amt(h.getRoundingAmountByTender(h.getTender("EUR_CURRENCY", null), new BigDecimal("10.37"))));

        Trans trans = new Trans();
        trans.due_ = new BigDecimal("10.37");
        trans.total_ = new BigDecimal("10.37");
        // Without the cashTotalDisplay property there is no rounded amount due at all.
        assertNull(h.getRoundedAmountDue(trans));
        System.setProperty("dtv.cashTotalDisplay", "true");
        try {
            assertEquals("10.35", amt(h.getRoundedAmountDue(trans).getAmount()));
            trans.due_ = new BigDecimal("-0.01");
            // -0.01 is -0.2 of a step and rounds to 0.
            assertEquals("0", amt(h.getRoundedAmountDue(trans).getAmount()));
            // A CAD change line makes the rounded amount due CAD, with an amount equal to
            // BigDecimal.ZERO, which includes its scale.
            ITenderLineItem change = h.createTenderLineItem(h.getTender("CAD_CURRENCY", null), TenderStatus.CHANGE, null);
            change.setAmount(new BigDecimal("-5"));
            trans.lines_.add(change);
            assertEquals("CAD", h.getRoundedAmountDue(trans).getCurrency().getCurrencyCode());
            assertEquals(BigDecimal.ZERO, h.getRoundedAmountDue(trans).getAmount());
        } finally {
            System.clearProperty("dtv.cashTotalDisplay");
        }
    }

    @Test
    void denominations() {
        ITender eur = helper_.getTender("EUR_CURRENCY", null);
        // Valid amounts are sums of 20s and 50s: 40 is 20+20 and 70 is 50+20, while 30 and 10 are
        // not.
        assertTrue(helper_.isValidDenominationAmount(new BigDecimal("40.00"), eur));
        assertTrue(helper_.isValidDenominationAmount(new BigDecimal("70.00"), eur));
        assertFalse(helper_.isValidDenominationAmount(new BigDecimal("30"), eur));
        assertFalse(helper_.isValidDenominationAmount(new BigDecimal("10"), eur));
        // USD has no denomination rows and accepts an odd amount like 0.37.
        assertTrue(helper_.isValidDenominationAmount(new BigDecimal("0.37"), helper_.getLocalCurrency()));
    }

    @Test
    void userSettingsAndLimits() {
        TenderHelper h = helper_;
        ITender card = h.getTender("CREDIT_CARD", null);
        // Workstation 1 has no row of its own, so the all-workstations row gives 100.
        assertEquals("100", amt(h.getTenderSettings(CASHIER, "CREDIT_CARD", TenderUsageCodeType.TENDER, 1)
            .getMaximumAcceptAmount()));
        // a row of the workstation wins over the row for all workstations
        assertEquals("40", amt(h.getTenderSettings(CASHIER, "CREDIT_CARD", TenderUsageCodeType.TENDER, 7)
            .getMaximumAcceptAmount()));
        // the workstation's own row only, not both DEFAULT rows (which would match no usage)
        assertEquals("90", amt(h.getTenderSettings(CASHIER, "CHECK_TODAY", TenderUsageCodeType.TENDER, "KEYBOARD", 7)
            .getMaximumAcceptAmount()));
        // no row for the group: the default group's
        assertEquals("500", amt(h.getTenderSettings(() -> "TRAINEE", "USD_CURRENCY",
            TenderUsageCodeType.TENDER, 1).getMaximumAcceptAmount()));
        // No row for TRAINEE and no default-group row for credit cards gives null.
        assertNull(h.getTenderSettings(() -> "TRAINEE", "CREDIT_CARD", TenderUsageCodeType.TENDER, 1));

        Trans trans = new Trans();
        trans.due_ = new BigDecimal("150");
        ITenderLineItem paid = h.createTenderLineItem(card, TenderStatus.TENDER, null);
        paid.setAmount(new BigDecimal("30"));
        trans.lines_.add(paid);
        // the limit of 100 less the 30 already paid by card
        assertEquals("70", amt(h.getMaxPromptAmount(card, TenderUsageCodeType.TENDER, trans, false, CASHIER, 1)));
        // rounding keeps the limit
        assertEquals("70", amt(h.getMaxPromptAmount(card, TenderUsageCodeType.TENDER, trans, CASHIER, 1)));
        // no settings: the rounded balance due
        trans.due_ = new BigDecimal("10.37");
        // With no settings for REFUND, 10.37 rounds to 10.35.
        assertEquals("10.35", amt(h.getMaxPromptAmount(h.getLocalCurrency(), TenderUsageCodeType.REFUND, trans, CASHIER, 1)));
        trans.due_ = new BigDecimal("-20");
        // a limit below what is already paid gives 0, not a negative cap
        assertEquals("0", amt(h.getMaxPromptAmount(card, TenderUsageCodeType.TENDER, trans, false, CASHIER, 8)));

        ICreditDebitTenderLineItem line = (ICreditDebitTenderLineItem) h.createTenderLineItem(card, TenderStatus.TENDER, null);
        // A line with no amount yet is expected to need a signature.
        assertTrue(h.isSignatureRequired(line, CASHIER, 1));
        line.setAmount(new BigDecimal("25"));
        line.setEntryMethodCode("MSR.SWIPE");
        // 25 equals the floor of 25 and needs a signature, while 20 does not.
        assertTrue(h.isSignatureRequired(line, CASHIER, 1));
        line.setAmount(new BigDecimal("20"));
        assertFalse(h.isSignatureRequired(line, CASHIER, 1));
        line.setAmount(new BigDecimal("-30"));
        // -30 stays under the negative floor of 50 and needs no signature; a cash line never does.
        assertFalse(h.isSignatureRequired(line, CASHIER, 1));
        assertFalse(h.isSignatureRequired(h.createTenderLineItem(h.getLocalCurrency(), TenderStatus.TENDER, null), CASHIER, 1));
    }
}
