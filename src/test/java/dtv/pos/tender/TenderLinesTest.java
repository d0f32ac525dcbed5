/*
 * Exercises TenderHelper on tender line items, with rows written through DataFactory or SQL and
 * read back through the helper. Lines are made by the helper itself through line and card, so each
 * starts as the model the helper picks for its tender id. Card lines get a full transaction key so
 * that resumed lines, refunds and signatures can be tied back to them. Transactions are
 * TenderHelperTest.Trans objects whose lines_, seq_ and postVoid_ fields the tests set directly.
 * One test sets a system property and clears it again in a finally block, so the other tests never
 * see it.
 */
package dtv.pos.tender;

import static dtv.data2.access.TestDb.sql;
import static dtv.pos.tender.TenderHelperTest.amt;
import static org.junit.jupiter.api.Assertions.*;

import dtv.data2.access.DataFactory;
import dtv.hardware.events.CreditCardEvent;
import dtv.hardware.sigcap.Signature;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.tender.TenderHelperTest.Trans;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.impl.ItemModel;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.*;
import dtv.xst.dao.ttr.impl.*;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TenderLinesTest {
    /**
     * One helper is shared by every test, so anything a test persists stays in place for the tests
     * that run after it.
     */
    private static final TenderHelper H = TenderHelperTest.helper();
    /**
     * A fixed business date with its time part cleared. Card lines, return lines and refunds all
     * use it, so their original-transaction keys match.
     */
    private static final Date DAY = DateUtils.clearTime(new Date(0));

    /**
     * Each record component is named like an interface getter, so the generated accessors
     * (getVoid(), getReturn() and the rest) implement ISaleReturnLineItem directly. The remaining
     * getters return fixed values: quantity one, no item, no modifiers.
     */
    record SaleLine(boolean getVoid, boolean getReturn, Date getOriginalBusinessDate, long getOriginalTransactionSequence)
        implements ISaleReturnLineItem {
        public IItem getItem() { return null; }
        public BigDecimal getQuantity() { return BigDecimal.ONE; }
        public boolean getReturnedWithGiftReceipt() { return false; }
        public IPosTransaction getParentTransaction() { return null; }
        public BigDecimal getBaseExtendedPrice() { return null; }
        public List<IRetailPriceModifier> getRetailPriceModifiers() { return List.of(); }
    }

    /**
     * One object that is both a voucher tender line and a voucher sale line. Its item, face value
     * and unspent balance are mutable fields, so a test can change the unspent balance (both start
     * at ten) or the item id between assertions.
     */
    static class VoucherSale extends VoucherTenderLineItemModel implements IVoucherSaleLineItem {
        ItemModel item_ = new ItemModel();
        BigDecimal face_ = BigDecimal.TEN;
        BigDecimal unspent_ = BigDecimal.TEN;
        public IItem getItem() { return item_; }
        public BigDecimal getFaceValueAmount() { return face_; }
        public BigDecimal getUnspentBalanceAmount() { return unspent_; }
    }

    /**
     * Looks a tender up by id through the shared helper, passing null as the second argument.
     */
    private static ITender t(String argId) {
        return H.getTender(argId, null);
    }

    /**
     * The caller's target type chooses T. If the helper returns another class, the unchecked cast
     * fails with a ClassCastException where the result is assigned.
     */
    private static <T extends ITenderLineItem> T line(String argTender, TenderStatus argStatus, String argAmount) {
        @SuppressWarnings("unchecked")
        T line = (T) H.createTenderLineItem(t(argTender), argStatus, null);
        // A null amount is kept as null rather than zero, which lets transactionTotals include a
        // line that has no amount at all.
        line.setAmount(argAmount == null ? null : new BigDecimal(argAmount));
        return line;
    }

    /**
     * Builds a card line with a complete key: organization 1, location 10, DAY, workstation 2, the
     * given transaction sequence and line sequence 1. The account hash is "HASH-" plus that
     * sequence, so a card made with sequence 500 has hash HASH-500, which the refunds in
     * returnsToOriginalCards copy to point back at it.
     */
    private static CreditDebitTenderLineItemModel card(String argTender, long argSeq, String argAmount, String argMask) {
        CreditDebitTenderLineItemModel line = line(argTender, TenderStatus.TENDER, argAmount);
        line.setOrganizationId(1);
        line.setRetailLocationId(10);
        line.setBusinessDate(DAY);
        line.setWorkstationId(2);
        line.setTransactionSequence(argSeq);
        line.setRetailTransactionLineItemSequence(1);
        line.setMaskAccountNumberDao(argMask);
        line.setAccountNumberHash("HASH-" + argSeq);
        // Every line this method builds carries auth method CREDIT, and the
        // dtv.tokenizedAuthMethods case in returnsToOriginalCards depends on that.
        line.setAuthorizationMethodCode("CREDIT");
        return line;
    }

    @Test
    void tenderLines() {
        CreditCardEvent swipe = new CreditCardEvent("VISA", null);
        ITenderLineItem card = H.createTenderLineItem(t("CREDIT_CARD"), TenderStatus.TENDER, swipe);
        // The swipe event passed in is expected to be stored on the card line as its input event.
        assertEquals(swipe, ((CreditDebitTenderLineItemModel) card).getInputEvent());
        assertInstanceOf(IVoucherTenderLineItem.class, H.createTenderLineItem(t("GIFT_CARD"), TenderStatus.TENDER, null));
        assertInstanceOf(IAccountCreditTenderLineItem.class, H.createTenderLineItem(t("ACCOUNT_CREDIT"), TenderStatus.REFUND, null));
        // getClass() equality rather than instanceof, so the test fails if a currency tender ever
        // produces a subclass of the plain line model.
        assertEquals(TenderLineItemModel.class, H.createTenderLineItem(t("USD_CURRENCY"), TenderStatus.TENDER, null).getClass());
        // This overload takes the tender category explicitly. The anonymous event is expected not
        // to be kept as the input event, unlike the card swipe above.
        IAuthorizableTenderLineItem check = (IAuthorizableTenderLineItem) H.createTenderLineItem(t("CHECK_TODAY"),
            TenderCategory.CHECK, TenderStatus.TENDER, new IXstEvent() { });
        assertEquals("CHECK", check.getAuthorizationMethodCode());
        assertNull(((TenderLineItemModel) check).getInputEvent());
        // Changing the tender id to a credit card is expected to change the auth method code from
        // CHECK to CREDIT as well.
        H.setTenderIdType(check, "CREDIT_CARD");
        assertEquals("CREDIT", check.getAuthorizationMethodCode());

        CreditDebitTenderLineItemModel old = card("CREDIT_CARD", 300, "12.50", "****1111");
        old.setNotes("note");
        old.setEncryptedPin(EncString.valueOf("PIN"));
        old.setBeginDateTimestamp(DAY);
        IdentityVerificationModel id = new IdentityVerificationModel();
        id.setIdNumber("D123");
        old.setIdentityVerifications(List.of(id));
        // The signature is attached to the old line before the resume, so the resumed line has a
        // signature to carry over.
        H.createTenderSignature(old, new Signature("SIG", "pad"));
        Trans next = new Trans();
        next.seq_ = 301;
        // The old line is from transaction 300 and next is 301. The resumed line should keep the
        // notes, PIN, start time and identity data, and its signature should move to sequence 301.
        ICreditDebitTenderLineItem resumed = H.createResumeLine(old, next);
        assertEquals("note", resumed.getNotes());
        assertEquals("PIN", resumed.getEncryptedPin());
        assertEquals(DAY, resumed.getBeginDateTimestamp());
        assertEquals("D123", resumed.getIdentityVerifications().get(0).getIdNumber());
        // The identity record must be a new object with the same id number, not the old line's
        // instance.
        assertNotSame(id, resumed.getIdentityVerifications().get(0));
        assertEquals(301, ((TenderSignatureModel) resumed.getSignature()).getTransactionSequence());
        ICreditDebitTenderLineItem copy = (ICreditDebitTenderLineItem) H.createTenderLineItem(t("CREDIT_CARD"), TenderStatus.TENDER, null);
        // With the last argument false, the account hash is expected to be copied but the notes
        // and the signature are not.
        H.copyCreditDebitTenderLineItem(copy, old, false);
        assertEquals("HASH-300", copy.getAccountNumberHash());
        assertNull(copy.getNotes());
        assertNull(copy.getSignature());
    }

    @Test
    void vouchers() {
        // Only GC-1 is persisted, so a lookup of GC-2 finds nothing in the database.
        DataFactory.makePersistent(H.createVoucher("GIFT_CARD", "GC-1"));
        assertNotNull(H.lookupVoucher("GIFT_CARD", "GC-1"));
        assertNull(H.getVoucherFromDatabase("GIFT_CARD", "GC-2"));
        assertNull(H.lookupVoucher("GIFT_CARD", null)); // not another gift card

        Trans trans = new Trans();
        VoucherTenderLineItemModel redeem = line("GIFT_CARD", TenderStatus.TENDER, "-20");
        redeem.setSerialNumber("GC-1");
        redeem.setVoucherTypeCode("GIFT_CARD");
        redeem.setActivityCode("REDEEMED");
        redeem.setVoucher(H.getVoucherFromDatabase("GIFT_CARD", "GC-1"));
        // A second line on the same voucher but with a masked serial. It is listed ahead of the
        // real line, so the lookup below has to pass over it.
        VoucherTenderLineItemModel masked = line("GIFT_CARD", TenderStatus.TENDER, "5");
        masked.setSerialNumber("GC-XXX");
        masked.setVoucherTypeCode("GIFT_CARD");
        masked.setActivityCode("REDEEMED");
        masked.setVoucher(redeem.getVoucher());
        trans.lines_.addAll(List.of(masked, redeem));
        // The type and serial are given in lower case and still match, so the test expects the
        // comparison to ignore case.
        assertSame(redeem, H.getVoucherFromCurrentTransaction(trans, "gift_card", "gc-1"));
        redeem.setVoid(true);
        // Once the line is voided, it no longer counts as the voucher in the current transaction.
        assertNull(H.getVoucherFromCurrentTransaction(trans, "GIFT_CARD", "GC-1"));

        // Draws one number to learn the current position, so the history written next is expected
        // at seq + 1. For example, if seq is 41, history goes to 42 and the following draw gives
        // 43.
        long seq = SequenceFactory.getNextLongValue(TenderHelper.SEQ_TYPE_VOUCHER_HISTORY_SEQ);
        // With postVoid_ set, the redemption of -20 is expected as history activity VOID_REDEEMED
        // with the sign flipped, giving 20.
        trans.postVoid_ = true;
        H.persistVoucherHistory(trans);
        VoucherHistoryId hid = new VoucherHistoryId();
        hid.setVoucherTypeCode("GIFT_CARD");
        hid.setSerialNumber("GC-1");
        hid.setHistorySequence(seq + 1);
        VoucherHistoryModel history = (VoucherHistoryModel) DataFactory.getObjectByIdNoThrow(hid);
        assertEquals("VOID_REDEEMED", history.getActivityCode());
        assertEquals("20", amt(history.getAmount()));
        // the masked line drew no number
        assertEquals(seq + 2, SequenceFactory.getNextLongValue(TenderHelper.SEQ_TYPE_VOUCHER_HISTORY_SEQ));

        // GC-XXX counts as masked, a null line also counts as masked, and GC-1 does not.
        assertTrue(H.isSerialMasked(masked) && H.isSerialMasked(null) && !H.isSerialMasked(redeem));
        assertTrue(H.isSerialNumberRequired("GIFT_CARD"));
        // The result depends on the type code and the second argument: GIFT_CARD gives "Gift
        // card", an unknown type with GIFT gives "Gift voucher", and two nulls give "Voucher".
        assertEquals("Gift card", H.getVoucherTypeFormattable("GIFT_CARD", "GIFT").toString(OutputContextType.VIEW));
        assertEquals("Gift voucher", H.getVoucherTypeFormattable("OTHER", "GIFT").toString(OutputContextType.VIEW));
        assertEquals("Voucher", H.getVoucherTypeFormattable(null, null).toString(OutputContextType.VIEW));

        VoucherSale sale = new VoucherSale();
        sale.setVoucherTypeCode("GIFT_CARD");
        sale.setActivityCode("CASHOUT");
        assertTrue(H.isNotVoidableVoucher(sale));
        // An issued voucher whose unspent balance still equals its face value (10 of 10) is
        // expected to be voidable. Once unspent drops to 1, it is not.
        sale.setActivityCode("ISSUED");
        assertFalse(H.isNotVoidableVoucher(sale));
        sale.unspent_ = BigDecimal.ONE;
        assertTrue(H.isNotVoidableVoucher(sale));
        // a type without config: the activity found by the item
        sale.setVoucherTypeCode("OTHER");
        // The trailing space means the activity code does not equal CASHOUT as a plain string.
        sale.setActivityCode("CASHOUT ");
        sale.item_.setItemId("GIFT_CARD_CASHOUT");
        assertTrue(H.isNotVoidableVoucher(sale));
        redeem.setVoucherTypeCode("OTHER");
        // The same redeem line, now with the unconfigured type, stays voidable, and so does a
        // plain currency line.
        assertFalse(H.isNotVoidableVoucher(redeem));
        assertFalse(H.isNotVoidableVoucher(line("USD_CURRENCY", TenderStatus.TENDER, "1")));
    }

    @Test
    void signatures() {
        CreditDebitTenderLineItemModel line = card("CREDIT_CARD", 400, "30", "****1");
        ITenderSignature sig = H.createTenderSignature(line, new Signature("S1", "pad"));
        assertSame(sig, H.getTenderSignature(line));
        assertEquals(400, ((TenderSignatureModel) sig).getTransactionSequence());
        // A second signature on the same line is expected to reuse the existing signature object
        // and replace its data with S2, not add another signature.
        assertSame(sig, H.createTenderSignature(line, new Signature("S2", "pad")));
        assertEquals("S2", EncString.getSensitiveData(H.getSignature(sig).getData()));
    }

    @Test
    void transactionTotals() {
        Trans trans = new Trans();
        ITenderLineItem voided = line("CREDIT_CARD", TenderStatus.TENDER, "500");
        voided.setVoid(true);
        ITenderLineItem change = line("USD_CURRENCY", TenderStatus.CHANGE, "-3");
        ITenderLineItem credit = line("ACCOUNT_CREDIT", TenderStatus.TENDER, "7");
        // The voided 500 is expected to be left out and the null amount to add nothing, so the
        // card total is 40. The -3 change line is not part of the USD total, so it is 20, not 17.
        trans.lines_.addAll(List.of(voided, line("CREDIT_CARD", TenderStatus.TENDER, "40"), line("CREDIT_CARD", TenderStatus.TENDER, null),
            change, line("USD_CURRENCY", TenderStatus.TENDER, "20"), credit, new SaleLine(false, true, DAY, 1)));
        assertEquals("40", amt(H.getTotalForTender(t("CREDIT_CARD"), trans)));
        assertEquals("20", amt(H.getTotalForTender(t("USD_CURRENCY"), trans)));
        assertEquals("7", amt(H.getAccountCreditTotal(trans)));
        assertSame(change, H.getChangeTenderLineItem(trans));
        assertTrue(H.isAnyLocalCurrencyTender(trans));
        // The id is given in lower case and still matches. Two of the three card lines come back,
        // because the voided one is left out.
        assertEquals(2, H.searchTenderLineItemsByTenderId(trans, "credit_card").size());
        // The cast picks the IRetailTransaction overload. A null transaction is expected to give
        // null, not an empty list.
        assertNull(H.searchTenderLineItemsByTenderId((IRetailTransaction) null, "CREDIT_CARD"));
        assertTrue(H.getReturnWithReceipt(trans));
        // A single return line without an original date and sequence is enough to make the result
        // false.
        trans.lines_.add(new SaleLine(false, true, null, 0));
        assertFalse(H.getReturnWithReceipt(trans));
        // After only the account credit line is kept, neither a local currency tender nor a change
        // line is expected to remain.
        trans.lines_.removeIf(o -> o != credit);
        assertFalse(H.isAnyLocalCurrencyTender(trans));
        assertNull(H.getChangeTenderLineItem(trans));
    }

    @Test
    void returnsToOriginalCards() {
        Trans sale = new Trans();
        CreditDebitTenderLineItemModel visa = card("CREDIT_CARD", 500, "100", "****1111");
        CreditDebitTenderLineItemModel voided = card("CREDIT_CARD", 500, "100", "****2222");
        voided.setVoid(true);
        // All five lines share transaction 500. They cover a plain card line, a voided one, a
        // debit card, a card with no mask, and a negative amount. The search is expected to return
        // two of them, and only the first is expected to be usable for the return.
        sale.lines_.addAll(List.of(visa, voided, card("DEBIT_CARD", 500, "100", "****3333"), card("CREDIT_CARD", 500, "50", null),
            card("CREDIT_CARD", 500, "-10", "****4444")));
        Trans ret = new Trans();
        ret.lines_.add(new SaleLine(false, true, DAY, 500));
        List<IRetailTransaction> originals = List.of(sale);
        assertEquals(2, H.searchOriginalTransCreditTenderLineItems(originals).size());
        assertEquals(List.of(visa), H.getUsableTendersFromOriginalTransactions(ret, originals, null));

        // a card line of this return that already offsets the original
        CreditDebitTenderLineItemModel link = card("CREDIT_CARD", 600, "-100", "****1111");
        ret.lines_.add(link);
        // A mutable map from the return's card line to the original line it offsets. Its -100 uses
        // up the full 100, so nothing is usable until the link is voided.
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refs = new HashMap<>(Map.of(link, visa));
        assertTrue(H.getUsableTendersFromOriginalTransactions(ret, originals, refs).isEmpty());
        link.setVoid(true);
        assertEquals(1, H.getUsableTendersFromOriginalTransactions(ret, originals, refs).size());

        // saved refunds of 40 and 60 to the card leave nothing to refund
        for (int i = 1; i <= 2; i++) {
            // Each refund belongs to transaction 700. Distinct line sequences keep the two rows
            // from sharing a key.
            CreditDebitTenderLineItemModel refund = card("CREDIT_CARD", 700, i == 1 ? "-40" : "-60", "****1111");
            refund.setRetailTransactionLineItemSequence(i);
            // card() gave this line HASH-700, so the hash is overwritten to match the original
            // card's HASH-500. The original key fields are then set to that card's location 10,
            // DAY, workstation 2 and sequence 500.
            refund.setAccountNumberHash("HASH-500");
            refund.setOriginalRetailLocationId(10);
            refund.setOriginalBusinessDate(DAY);
            refund.setOriginalWorkstationId(2);
            refund.setOriginalTransactionSequence(500);
            DataFactory.makePersistent(refund);
        }
        assertEquals(2, H.getPreviousReturnTenderLines(visa).size());
        // With refs null, the saved refunds alone are expected to use up the card: 100 - 40 - 60 =
        // 0.
        assertTrue(H.getUsableTendersFromOriginalTransactions(ret, originals, null).isEmpty());

        // Every line card() builds has auth method CREDIT, which this property lists, so with the
        // property set the search is expected to return nothing.
        System.setProperty("dtv.tokenizedAuthMethods", "DEBIT,CREDIT");
        try {
            assertTrue(H.searchOriginalTransCreditTenderLineItems(originals).isEmpty());
        } finally {
            System.clearProperty("dtv.tokenizedAuthMethods");
        }
    }

    @Test
    void cardEvents() {
        CreditCardEvent chain = new CreditCardEvent("DEBIT_CARD", new CreditCardEvent("VISA", null));
        // A debit event that wraps a VISA event is expected to yield VISA and to count as
        // ambiguous. A debit event with nothing inside yields null and is not ambiguous.
        assertEquals("VISA", H.getNonDebitTenderId(chain));
        assertTrue(H.isCreditDebitAmbiguous(chain));
        assertNull(H.getNonDebitTenderId(new CreditCardEvent("DEBIT_CARD", null)));
        assertFalse(H.isCreditDebitAmbiguous(new CreditCardEvent("DEBIT_CARD", null)));
    }

    @Test
    void exchangeRatesAndAccountPlans() {
        sql("MERGE INTO DAOCOMMON_EXCHANGE_RATE KEY (RETAIL_LOCATION_ID, BASE_CURRENCY, TARGET_CURRENCY)"
            + " VALUES (10, 'USD', 'EUR', 0.9), (10, 'USD', 'CAD', 1.35), (11, 'USD', 'EUR', 0.8), (10, 'EUR', 'USD', 1.1)");
        // Location 10's USD to EUR row is expected (0.9), not location 11's 0.8 and not the EUR to
        // USD row. No JPY row exists, so that lookup gives null.
        assertEquals("0.9", amt(H.getExchangeRate("EUR", 10)));
        assertNull(H.getExchangeRate("JPY", 10));
        // Expected are location 10's two USD-based rows, CAD before EUR. The EUR-based row is not
        // among them.
        assertEquals(List.of("CAD", "EUR"), H.getLocalExchangeRates(10).stream().map(r -> r.getTargetCurrency()).toList());

        Date now = new Date();
        // The parameters fill the dates in row order. A runs from nine days ago to tomorrow, B
        // from yesterday with no second date, C starts tomorrow, D ran from nine days ago to
        // yesterday, and E has no dates. Only A and B are expected back, in that order.
        sql("MERGE INTO CAT_CUSTOMER_ACCOUNT_PLAN KEY (CUST_ACCOUNT_CODE, PLAN_ID) VALUES ('TND-LAYAWAY', 'B', ?, NULL),"
            + " ('TND-LAYAWAY', 'A', ?, ?), ('TND-LAYAWAY', 'C', ?, NULL), ('TND-LAYAWAY', 'D', ?, ?), ('TND-LAYAWAY', 'E', NULL, NULL)",
            DateUtils.dateAdd(CalendarField.DAY, -1, now), DateUtils.dateAdd(CalendarField.DAY, -9, now),
            DateUtils.dateAdd(CalendarField.DAY, 1, now), DateUtils.dateAdd(CalendarField.DAY, 1, now),
            DateUtils.dateAdd(CalendarField.DAY, -9, now), DateUtils.dateAdd(CalendarField.DAY, -1, now));
        assertEquals(List.of("A", "B"), H.getCustomerAccountPlans(new TransDateProvider(), "TND-LAYAWAY").stream()
            .map(p -> p.getPlanId()).toList());
    }
}
