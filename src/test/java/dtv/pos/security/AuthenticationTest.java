package dtv.pos.security;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.hardware.types.HardwareType;
import dtv.jmx.html.IJmxAuthenticator;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.crypto.EncString;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.daocommon.ISystemUser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import oracle.retail.xstore.passwd.PasswordHasherSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuthenticationTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final long NOW = System.currentTimeMillis();
    @TempDir static Path dir;

    private final DatabaseAuthenticationModule module_ = InjectionHammer.getInstance(DatabaseAuthenticationModule.class);
    private final SecurityMgr mgr_ = InjectionHammer.getInstance(SecurityMgr.class);
    private final IEmployeeHelper helper_ = InjectionHammer.getInstance(IEmployeeHelper.class);

    {
        module_.setSecurityCallback(mgr_);
    }

    private static void employee(String argId, Date argUnlockAt, Date argTerminated, boolean argInactive,
                                 Date argEffective, boolean argTemporary, String... argGroups) {
        sql("INSERT INTO HRS_EMPLOYEE VALUES (?, ?, ?, ?, ?, ?)", argId, argId.toLowerCase(), argUnlockAt != null,
            argUnlockAt, argTerminated, argInactive);
        sql("INSERT INTO HRS_EMPLOYEE_PASSWORD VALUES (?, 2, ?, ?, ?)", argId,
            new PasswordHasherSet().hash("secret".toCharArray()), argEffective, argTemporary);
        for (String group : argGroups) {
            sql("INSERT INTO HRS_EMPLOYEE_GROUP VALUES (?, ?)", argId, group);
        }
    }

    @BeforeAll
    static void rows() {
        System.setProperty("dtv.passwordStorageFile", dir.resolve("passwords").toString());
        Date today = new Date(NOW);
        employee("SEC-OK", null, null, false, today, false, "SEC-ADMIN");
        sql("INSERT INTO HRS_EMPLOYEE_PASSWORD VALUES ('SEC-OK', 1, ?, ?, FALSE)", new PasswordHasherSet().hash("older".toCharArray()), today);
        employee("SEC-LOCK", null, null, false, today, false);
        employee("SEC-PAST", new Date(NOW - 1000), null, false, today, false, "SEC-MGR");
        employee("SEC-SOON", new Date(NOW + DAY), null, false, today, false, "SEC-MGR");
        employee("SEC-NOPRIV", new Date(NOW - 1000), null, false, today, false);
        employee("SEC-OLD", null, null, false, new Date(NOW - 91 * DAY), false);
        employee("SEC-TEMP", null, null, false, today, true);
        employee("SEC-INACT", null, null, true, today, false);
        employee("SEC-TERM", null, new Date(NOW - DAY), false, today, false);
        sql("INSERT INTO SEC_PRIVILEGE VALUES ('UNLOCKABLE'), ('SEC-VIEW'), ('SEC-EDIT')");
        sql("INSERT INTO SEC_PRIVILEGE_GROUP VALUES ('UNLOCKABLE', 'SEC-MGR'), ('SEC-VIEW', 'SEC-ADMIN'), ('SEC-EDIT', 'SEC-MGR')");
    }

    @AfterAll
    static void settings() {
        System.clearProperty("dtv.passwordStorageFile");
    }

    private boolean check(String argId, String argPassword) {
        return module_.authenticate(argId, EncString.valueOf(argPassword));
    }

    private ISystemUser login(String argId, String argPassword, IHardwareType argMethod, IEmployeeFingerprint argPrint) {
        mgr_.setLoginFailureReasonCode(null);
        return module_.authenticate(argId, EncString.valueOf(argPassword), argMethod, argPrint);
    }

    private String keyboard(String argId, String argPassword) {
        ISystemUser user = login(argId, argPassword, HardwareType.KEYBOARD, null);
        return user == null ? mgr_.getLoginFailureReasonCode() : ((IEmployee) user).getEmployeeId() + " " + mgr_.getLoginFailureReasonCode();
    }

    @Test
    void passwordCheck() {
        assertTrue(check("SEC-OK", "secret"));
        assertFalse(check("SEC-OK", "older"));
        assertFalse(check("SEC-OK", null));
        assertFalse(check("SEC-NONE", "secret"));
        System.setProperty("dtv.idType", "login_id");
        try {
            assertTrue(check("sec-ok", "secret"));
            assertFalse(check("SEC-OK", "secret"));
        } finally {
            System.clearProperty("dtv.idType");
        }
    }

    @Test
    void keyboardFingerprintAndCardLogins() {
        mgr_.setLoginFailureReasonCode("PASSWORD_EXPIRED");
        assertEquals("SEC-OK", ((IEmployee) module_.authenticate("SEC-OK", EncString.valueOf("secret"), HardwareType.KEYBOARD, null)).getEmployeeId());
        assertNull(mgr_.getLoginFailureReasonCode());
        assertEquals("INVALID_USERID", keyboard("SEC-NONE", "secret"));
        assertEquals("INVALID_PASSWORD", keyboard("SEC-OK", "wrong"));

        IHardwareType reader = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");
        assertSame(HardwareType.FINGERPRINT, reader);
        // a matched fingerprint stands in for the password, even an expired one
        assertNotNull(login(null, null, reader, () -> "SEC-OLD"));
        assertNull(mgr_.getLoginFailureReasonCode());
        assertNull(login(null, null, reader, null));
        assertEquals("INVALID_BIO_SCAN", mgr_.getLoginFailureReasonCode());
        assertNotNull(mgr_.getLoginFailureMessage());
        assertNull(login(null, null, reader, () -> "SEC-NONE"));
        assertEquals("INVALID_USERID", mgr_.getLoginFailureReasonCode());

        assertNotNull(login("SEC-OK", "secret", HardwareType.MSR, null));
        assertNull(login("SEC-OK", null, HardwareType.MSR, null));
        assertEquals("INVALID_PASSWORD", mgr_.getLoginFailureReasonCode());
        assertNull(login("SEC-NONE", null, HardwareType.MSR, null));
        assertEquals("INVALID_EMP_SCAN", mgr_.getLoginFailureReasonCode());
    }

    @Test
    void lockoutAtTheLimitAndNotBefore() throws Exception {
        for (int attempt = 1; attempt <= 3; attempt++) {
            assertFalse(helper_.getEmployeeById("SEC-LOCK").isLockedOut(), "attempt " + attempt);
            assertEquals("INVALID_PASSWORD", keyboard("SEC-LOCK", "wrong"));
            mgr_.incrementRetryCount("SEC-LOCK");
        }
        IEmployee locked = helper_.getEmployeeById("SEC-LOCK");
        assertTrue(locked.isLockedOut());
        long unlockAt = locked.getLockedOutTimestamp().getTime() - System.currentTimeMillis();
        assertTrue(unlockAt > TimeUnit.MINUTES.toMillis(29) && unlockAt <= TimeUnit.MINUTES.toMillis(30), "unlock in " + unlockAt);
        String file = Files.readString(dir.resolve("passwords"));
        assertTrue(file.contains("sec-ok=PBKDF2WithHmacSHA256:") && !file.contains("sec-lock="), file);

        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("SEC-LOCK", "secret"));
        assertFalse(check("SEC-LOCK", "secret"));
    }

    @Test
    void lockoutLiftedOnceItsTimeHasPassed() {
        mgr_.incrementRetryCount("SEC-PAST");
        assertEquals("SEC-PAST null", keyboard("SEC-PAST", "secret"));
        assertFalse(helper_.getEmployeeById("SEC-PAST").isLockedOut());
        assertEquals(0, mgr_.getRetryCount("SEC-PAST"));
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("SEC-SOON", "secret"));
        assertFalse(check("SEC-NOPRIV", "secret"));
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("SEC-NOPRIV", "secret"));
        assertTrue(helper_.getEmployeeById("SEC-NOPRIV").isLockedOut());
    }

    @Test
    void expiredByDateOrTemporaryFlag() {
        assertEquals("SEC-OLD PASSWORD_EXPIRED", keyboard("SEC-OLD", "secret"));
        assertEquals("SEC-TEMP PASSWORD_EXPIRED", keyboard("SEC-TEMP", "secret"));
        assertFalse(check("SEC-OLD", "secret"));
        assertFalse(check("SEC-TEMP", "secret"));
        System.setProperty("dtv.passwordExpirationEnabled", "false");
        try {
            assertTrue(check("SEC-OLD", "secret"));
            assertFalse(check("SEC-TEMP", "secret"));
        } finally {
            System.clearProperty("dtv.passwordExpirationEnabled");
        }
    }

    @Test
    void inactiveOrTerminated() {
        assertEquals("EMPLOYEE_INACTIVE", keyboard("SEC-INACT", "secret"));
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("SEC-TERM", "secret"));
        assertFalse(check("SEC-INACT", "secret"));
        assertFalse(check("SEC-TERM", "secret"));
    }

    @Test
    void jmxLogin() {
        System.setProperty("dtv.idType", "login_id");
        try {
            JmxAuthenticator jmx = new JmxAuthenticator();
            assertTrue(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-VIEW"}));
            assertTrue(InjectionHammer.getInstance(IJmxAuthenticator.class).authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-VIEW"}));
            assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("wrong"), new String[] {"SEC-VIEW"}));
            assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-EDIT", "SEC-VIEW"}));
            assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-VIEW", "SEC-NONE"}));
            assertThrows(IllegalArgumentException.class, () -> jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[0]));
        } finally {
            System.clearProperty("dtv.idType");
        }
    }
}
