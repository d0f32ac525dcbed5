/*
 * Loads one properties resource into a shared static table when the class is first initialized,
 * then serves typed getters from it, each parsing the raw text that getString resolves. Parsing
 * happens on every call rather than once, so a system property changed at run time shows up on the
 * next read. A malformed value fails in its parser when its getter is called, not at load.
 */
package dtv.pos.common;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Properties;

/**
 * The library's settings. Each getter reads one key of {@code settings.properties}, which holds its
 * default; a system property of the same name overrides the key. Keys that the library reads as
 * system properties (such as the price provider class) are copied there when they are not set.
 */
public final class ConfigurationMgr {
    /**
     * Filled once by the static block and only read afterwards; it holds the file's values, never
     * system-property values.
     */
    private static final Properties SETTINGS = new Properties();

    static {
        // The name has no leading slash, so it resolves relative to this class's package, beside
        // ConfigurationMgr.class.
        try (InputStream in = ConfigurationMgr.class.getResourceAsStream("settings.properties")) {
            SETTINGS.load(in);
        } catch (IOException ex) {
            // An unreadable file fails class initialization, so every later use of
            // ConfigurationMgr fails as well.
            throw new IllegalStateException("settings.properties can't be read", ex);
        }
        for (String key : SETTINGS.stringPropertyNames()) {
            // Only dtv.pricing2. keys are copied, and only when no system property of that name
            // exists yet, so a value given on the command line survives.
            if (key.startsWith("dtv.pricing2.") && System.getProperty(key) == null) {
                System.setProperty(key, SETTINGS.getProperty(key));
            }
        }
    }

    /** The value of a key: the system property when set, else the settings file's. */
    public static String getString(String argKey) {
        // The file's value serves as the default of getProperty; the result is null when neither
        // source has the key.
        return System.getProperty(argKey, SETTINGS.getProperty(argKey));
    }

    private static boolean getBoolean(String argKey) {
        // parseBoolean is true only for "true" in any letter case, so "yes" or "1" reads as false.
        return Boolean.parseBoolean(getString(argKey).trim());
    }

    private static int getInt(String argKey) {
        // Integer.parseInt throws NumberFormatException on text such as "2.0" or an empty value.
        return Integer.parseInt(getString(argKey).trim());
    }

    private static List<String> getList(String argKey) {
        List<String> list = new ArrayList<>();
        // The -1 limit keeps empty entries, so "A, B," gives [A, B, ""] and an empty value gives
        // one empty entry.
        for (String entry : getString(argKey).split(",", -1)) {
            list.add(entry.trim());
        }
        return list;
    }

    public static boolean receivingCartonListOnDocument() {
        return getBoolean("dtv.receivingCartonListOnDocument");
    }

    public static boolean receivingIsBlind() {
        return getBoolean("dtv.receivingIsBlind");
    }

    public static String getOrderDepositBasis() {
        return getString("dtv.orderDepositBasis");
    }

    public static String getOrderDepositCalculation() {
        return getString("dtv.orderDepositCalculation");
    }

    public static BigDecimal getOrderDepositValue() {
        // The written scale is kept: "10.00" gives 10.00 with scale 2.
        return new BigDecimal(getString("dtv.orderDepositValue").trim());
    }

    public static int getLocalCurrencyScale() {
        return getInt("dtv.localCurrencyScale");
    }

    public static RoundingMode getLocalCurrencyRoundingMode() {
        // Takes an enum constant name such as HALF_UP; any other text throws
        // IllegalArgumentException.
        return RoundingMode.valueOf(getString("dtv.localCurrencyRoundingMode").trim());
    }

    public static List<String> getCancellableOrderLineStatuses() {
        return getList("dtv.cancellableOrderLineStatuses");
    }

    public static List<String> getOrderLocationConfirmationPrompt() {
        return getList("dtv.orderLocationConfirmationPrompt");
    }

    public static long getOrganizationId() {
        return Long.parseLong(getString("dtv.organizationId").trim());
    }

    public static String getMerchHierLevel1Code() {
        return getString("dtv.merchHierLevel1Code");
    }

    public static String getMerchHierLevel2Code() {
        return getString("dtv.merchHierLevel2Code");
    }

    public static String getMerchHierLevel3Code() {
        return getString("dtv.merchHierLevel3Code");
    }

    public static String getMerchHierLevel4Code() {
        return getString("dtv.merchHierLevel4Code");
    }

    public static boolean getEmployeeCardLoginWithoutPassword() {
        return getBoolean("dtv.employeeCardLoginWithoutPassword");
    }

    /** Minutes before a locked-out user may be unlocked; 0 means not set. */
    public static long getLapseTimeBeforeUnlockingUser() {
        return Long.parseLong(getString("dtv.lapseTimeBeforeUnlockingUser").trim());
    }

    public static int getEmployeeChallengeQuestionRetries() {
        return getInt("dtv.employeeChallengeQuestionRetries");
    }

    public static int getLoginFailLimit() {
        return getInt("dtv.loginFailLimit");
    }

    public static boolean isPasswordExpirationEnabled() {
        return getBoolean("dtv.passwordExpirationEnabled");
    }

    public static int getPasswordExpirationDays() {
        return getInt("dtv.passwordExpirationDays");
    }

    public static boolean isAccountLockoutEnabled() {
        return getBoolean("dtv.accountLockoutEnabled");
    }

    /** Which id a user logs in with: "login_id" or "employee_id". */
    public static String idType() {
        return getString("dtv.idType");
    }

    public static String getLocalCurrencyId() {
        return getString("dtv.localCurrencyId").trim();
    }

    /** The local currency, named by the same key as {@link #getLocalCurrencyId()}. */
    public static Currency getCurrency() {
        // Currency.getInstance takes an ISO 4217 code such as USD and throws
        // IllegalArgumentException for an unknown one.
        return Currency.getInstance(getLocalCurrencyId());
    }

    public static boolean isPartialAwardRedemptionAllowed() {
        return getBoolean("dtv.partialAwardRedemptionAllowed");
    }

    public static int getHistoryDaysToDisplay() {
        return getInt("dtv.historyDaysToDisplay");
    }

    public static boolean getCashTotalDisplay() {
        return getBoolean("dtv.cashTotalDisplay");
    }

    public static String getDefaultEmployeeGroup() {
        return getString("dtv.defaultEmployeeGroup");
    }

    /**
     * Only static access; no instances.
     */
    private ConfigurationMgr() {}
}
