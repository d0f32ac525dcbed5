package dtv.xst.dao.tnd;

import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of tender, named by tender type code, each with the kind of line that it is tendered
 * on. FOREIGN_CURRENCY is no type code: it stands for the currency tenders of other currencies.
 */
public final class TenderCategory {
    private static final Map<String, TenderCategory> VALUES = new HashMap<>();

    public static final TenderCategory CURRENCY = new TenderCategory("CURRENCY", null);
    public static final TenderCategory FOREIGN_CURRENCY = new TenderCategory("FOREIGN_CURRENCY", null);
    public static final TenderCategory TRAVELERS_CHECK = new TenderCategory("TRAVELERS_CHECK", null);
    public static final TenderCategory CHECK = new TenderCategory("CHECK", IAuthorizableTenderLineItem.class);
    public static final TenderCategory CREDIT_CARD = new TenderCategory("CREDIT_CARD", ICreditDebitTenderLineItem.class);
    public static final TenderCategory VOUCHER = new TenderCategory("VOUCHER", IVoucherTenderLineItem.class);
    public static final TenderCategory ACCOUNT_CREDIT =
        new TenderCategory("ACCOUNT_CREDIT", IAccountCreditTenderLineItem.class);

    /** The category of that name (trimmed, any case), or null. */
    public static TenderCategory forName(String argName) {
        return argName == null ? null : VALUES.get(argName.trim().toUpperCase());
    }

    private final String name_;
    private final Class<? extends ITenderLineItem> interfaceClass_;

    private TenderCategory(String argName, Class<? extends ITenderLineItem> argInterfaceClass) {
        name_ = argName;
        interfaceClass_ = argInterfaceClass;
        VALUES.put(argName, this);
    }

    public String getName() {
        return name_;
    }

    /** The kind of line for this category's tenders; null for the plain ITenderLineItem. */
    public Class<? extends ITenderLineItem> getInterfaceClass() {
        return interfaceClass_;
    }

    /** True when the tender's type code names this category (ignoring case); false for no tender. */
    public boolean matches(ITender argTender) {
        return argTender != null && name_.equalsIgnoreCase(argTender.getTenderTypecode());
    }

    @Override
    public String toString() {
        return name_;
    }
}
