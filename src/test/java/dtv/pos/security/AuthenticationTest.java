/*
 * Checks database login against employee, password and group rows written once into the test
 * database. Two paths are tested: the two-argument authenticate gives only true or false, while
 * the four-argument form also takes a hardware type and fingerprint and leaves a failure reason
 * code on the security manager. An instance initializer wires that manager in as the module's
 * callback. The tests cover lockout after repeated failures and its timed release, password
 * expiry, inactive and terminated employees, and JMX privilege checks. Each test uses its own
 * employees, and system properties changed inside a test are cleared in finally blocks so other
 * tests see the defaults.
 */
package dtv.pos.security;

import static dtv.data2.access.TestDb.sql;
import static org.junit.jupiter.api.Assertions.*;

import dtv.hardware.types.HardwareType;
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
    /**
     * Fixed when the class loads; every lock, termination and password date below is set relative
     * to it.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * Static, so one directory serves the whole class; the password storage file is created inside
     * it.
     */
    @TempDir static Path dir;

    private final DatabaseAuthenticationModule module_ = InjectionHammer.getInstance(DatabaseAuthenticationModule.class);
    private final SecurityMgr mgr_ = InjectionHammer.getInstance(SecurityMgr.class);
    private final IEmployeeHelper helper_ = InjectionHammer.getInstance(IEmployeeHelper.class);

    {
        // Runs for each test instance, so the module always reports failures to the manager the
        // tests read reason codes from.
        module_.setSecurityCallback(mgr_);
    }

    private static void employee(String argId, Date argUnlockAt, Date argTerminated, boolean argInactive,
                                 Date argEffective, boolean argTemporary, String... argGroups) {
        // Employee columns: id, login id (the lowercased id, so SEC-OK logs in as sec-ok), a
        // locked flag that is true exactly when an unlock time is given, that unlock time,
        // termination date and inactive flag.
        sql("INSERT INTO HRS_EMPLOYEE VALUES (?, ?, ?, ?, ?, ?)", argId, argId.toLowerCase(), argUnlockAt != null,
            argUnlockAt, argTerminated, argInactive);
        // Password sequence 2 hashes "secret"; the effective date drives expiry and the last flag
        // marks a temporary password.
        sql("INSERT INTO HRS_EMPLOYEE_PASSWORD VALUES (?, 2, ?, ?, ?)", argId,
            new PasswordHasherSet().hash("secret".toCharArray()), argEffective, argTemporary);
        for (String group : argGroups) {
            sql("INSERT INTO HRS_EMPLOYEE_GROUP VALUES (?, ?)", argId, group);
        }
    }

    @BeforeAll
    static void rows() {
        // Set before any login so the module's password storage file lands in the temporary
        // directory the lockout test reads.
        System.setProperty("dtv.passwordStorageFile", dir.resolve("passwords").toString());
        Date today = new Date(NOW);
        employee("SEC-OK", null, null, false, today, false, "SEC-ADMIN");
        // SEC-OK also gets an older sequence-1 password, "older", which the check test expects to
        // be refused.
        sql("INSERT INTO HRS_EMPLOYEE_PASSWORD VALUES ('SEC-OK', 1, ?, ?, FALSE)", new PasswordHasherSet().hash("older".toCharArray()), today);
        employee("SEC-LOCK", null, null, false, today, false);
        // SEC-PAST's lock ended a second ago and its group SEC-MGR holds UNLOCKABLE; SEC-SOON is
        // locked until tomorrow; SEC-NOPRIV's lock has ended but it has no group.
        employee("SEC-PAST", new Date(NOW - 1000), null, false, today, false, "SEC-MGR");
        employee("SEC-SOON", new Date(NOW + DAY), null, false, today, false, "SEC-MGR");
        employee("SEC-NOPRIV", new Date(NOW - 1000), null, false, today, false);
        // A password effective 91 days ago is expected to count as expired.
        employee("SEC-OLD", null, null, false, new Date(NOW - 91 * DAY), false);
        employee("SEC-TEMP", null, null, false, today, true);
        employee("SEC-INACT", null, null, true, today, false);
        employee("SEC-TERM", null, new Date(NOW - DAY), false, today, false);
        sql("INSERT INTO SEC_PRIVILEGE VALUES ('UNLOCKABLE'), ('SEC-VIEW'), ('SEC-EDIT')");
        // SEC-MGR holds UNLOCKABLE and SEC-EDIT, SEC-ADMIN holds SEC-VIEW, so SEC-OK has SEC-VIEW
        // only.
        sql("INSERT INTO SEC_PRIVILEGE_GROUP VALUES ('UNLOCKABLE', 'SEC-MGR'), ('SEC-VIEW', 'SEC-ADMIN'), ('SEC-EDIT', 'SEC-MGR')");
    }

    @AfterAll
    static void settings() {
        System.clearProperty("dtv.passwordStorageFile");
    }

    private boolean check(String argId, String argPassword) {
        // The two-argument form answers yes or no and sets no reason code.
        return module_.authenticate(argId, EncString.valueOf(argPassword));
    }

    private ISystemUser login(String argId, String argPassword, IHardwareType argMethod, IEmployeeFingerprint argPrint) {
        // Cleared first so a code left by an earlier call cannot pass for this call's result.
        mgr_.setLoginFailureReasonCode(null);
        return module_.authenticate(argId, EncString.valueOf(argPassword), argMethod, argPrint);
    }

    private String keyboard(String argId, String argPassword) {
        ISystemUser user = login(argId, argPassword, HardwareType.KEYBOARD, null);
        // Gives the reason code alone on failure, or "employeeId code" on success, so "SEC-OLD
        // PASSWORD_EXPIRED" means a login that succeeded but was flagged.
        return user == null ? mgr_.getLoginFailureReasonCode() : ((IEmployee) user).getEmployeeId() + " " + mgr_.getLoginFailureReasonCode();
    }

    @Test
    void passwordCheck() {
        assertTrue(check("sec-ok", "secret"));
        assertFalse(check("sec-ok", "older"));
        assertFalse(check("sec-ok", null));
        assertFalse(check("sec-none", "secret"));
        assertFalse(check("SEC-OK", "secret")); // an employee id, not a login id
        // Under employee_id the uppercase employee id is matched and the login id no longer is.
        System.setProperty("dtv.idType", "employee_id");
        try {
            assertTrue(check("SEC-OK", "secret"));
            assertFalse(check("sec-ok", "secret"));
        } finally {
            System.clearProperty("dtv.idType");
        }
    }

    @Test
    void keyboardFingerprintAndCardLogins() {
        // Preset so the next line shows that a successful login clears a stale code.
        mgr_.setLoginFailureReasonCode("PASSWORD_EXPIRED");
        assertEquals("SEC-OK", ((IEmployee) module_.authenticate("sec-ok", EncString.valueOf("secret"), HardwareType.KEYBOARD, null)).getEmployeeId());
        assertNull(mgr_.getLoginFailureReasonCode());
        assertEquals("INVALID_USERID", keyboard("sec-none", "secret"));
        assertEquals("INVALID_PASSWORD", keyboard("sec-ok", "wrong"));

        IHardwareType reader = HardwareType.FINGERPRINT;
        // a matched fingerprint stands in for the password, even an expired one
        assertNotNull(login(null, null, reader, () -> "SEC-OLD"));
        assertNull(mgr_.getLoginFailureReasonCode());
        // No fingerprint at all gives INVALID_BIO_SCAN and a failure message.
        assertNull(login(null, null, reader, null));
        assertEquals("INVALID_BIO_SCAN", mgr_.getLoginFailureReasonCode());
        assertNotNull(mgr_.getLoginFailureMessage());
        // A print naming an unknown employee is reported as an unknown user id.
        assertNull(login(null, null, reader, () -> "SEC-NONE"));
        assertEquals("INVALID_USERID", mgr_.getLoginFailureReasonCode());

        assertNotNull(login("sec-ok", "secret", HardwareType.MSR, null));
        // A card swipe still checks the password of a known user, but an unknown id gets
        // INVALID_EMP_SCAN instead of INVALID_USERID.
        assertNull(login("sec-ok", null, HardwareType.MSR, null));
        assertEquals("INVALID_PASSWORD", mgr_.getLoginFailureReasonCode());
        assertNull(login("sec-none", null, HardwareType.MSR, null));
        assertEquals("INVALID_EMP_SCAN", mgr_.getLoginFailureReasonCode());
    }

    @Test
    void lockoutAtTheLimitAndNotBefore() throws Exception {
        // Three recorded failures: the account is open before each one and locked after the third.
        for (int attempt = 1; attempt <= 3; attempt++) {
            assertFalse(helper_.getEmployeeById("SEC-LOCK").isLockedOut(), "attempt " + attempt);
            assertEquals("INVALID_PASSWORD", keyboard("sec-lock", "wrong"));
            mgr_.incrementRetryCount("sec-lock");
        }
        IEmployee locked = helper_.getEmployeeById("SEC-LOCK");
        assertTrue(locked.isLockedOut());
        long unlockAt = locked.getLockedOutTimestamp().getTime() - System.currentTimeMillis();
        // The unlock time lies between 29 and 30 minutes ahead, leaving room for the time the test
        // itself took.
        assertTrue(unlockAt > TimeUnit.MINUTES.toMillis(29) && unlockAt <= TimeUnit.MINUTES.toMillis(30), "unlock in " + unlockAt);
        String file = Files.readString(dir.resolve("passwords"));
        // The storage file holds a hashed entry for sec-ok and none for the locked sec-lock.
        assertTrue(file.contains("sec-ok=PBKDF2WithHmacSHA256:") && !file.contains("sec-lock="), file);

        // Once locked, even the right password is refused.
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("sec-lock", "secret"));
        assertFalse(check("sec-lock", "secret"));
    }

    @Test
    void lockoutLiftedOnceItsTimeHasPassed() {
        // An ended lock plus the UNLOCKABLE privilege lets the login succeed cleanly, clears the
        // lock and resets the retry count to 0 despite the increment.
        mgr_.incrementRetryCount("sec-past");
        assertEquals("SEC-PAST null", keyboard("sec-past", "secret"));
        assertFalse(helper_.getEmployeeById("SEC-PAST").isLockedOut());
        assertEquals(0, mgr_.getRetryCount("sec-past"));
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("sec-soon", "secret"));
        // Without UNLOCKABLE the ended lock stays in force, for both the check and the login.
        assertFalse(check("sec-nopriv", "secret"));
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("sec-nopriv", "secret"));
        assertTrue(helper_.getEmployeeById("SEC-NOPRIV").isLockedOut());
    }

    @Test
    void expiredByDateOrTemporaryFlag() {
        // Both log in with the code PASSWORD_EXPIRED, yet the plain check refuses both.
        assertEquals("SEC-OLD PASSWORD_EXPIRED", keyboard("sec-old", "secret"));
        assertEquals("SEC-TEMP PASSWORD_EXPIRED", keyboard("sec-temp", "secret"));
        assertFalse(check("sec-old", "secret"));
        assertFalse(check("sec-temp", "secret"));
        System.setProperty("dtv.passwordExpirationEnabled", "false");
        try {
            // Turning expiry off lets the old password through, but a temporary password is still
            // refused.
            assertTrue(check("sec-old", "secret"));
            assertFalse(check("sec-temp", "secret"));
        } finally {
            System.clearProperty("dtv.passwordExpirationEnabled");
        }
    }

    @Test
    void inactiveOrTerminated() {
        assertEquals("EMPLOYEE_INACTIVE", keyboard("sec-inact", "secret"));
        // Termination is reported as a lockout, not with a code of its own.
        assertEquals("ACCOUNT_LOCKED_OUT", keyboard("sec-term", "secret"));
        assertFalse(check("sec-inact", "secret"));
        assertFalse(check("sec-term", "secret"));
    }

    @Test
    void jmxLogin() {
        JmxAuthenticator jmx = new JmxAuthenticator();
        // Every requested privilege must be held: SEC-VIEW alone passes, while adding SEC-EDIT or
        // an unknown privilege fails, and an empty list throws.
        assertTrue(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-VIEW"}));
        assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("wrong"), new String[] {"SEC-VIEW"}));
        assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-EDIT", "SEC-VIEW"}));
        assertFalse(jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[] {"SEC-VIEW", "SEC-NONE"}));
        assertThrows(IllegalArgumentException.class, () -> jmx.authenticate("sec-ok", EncString.valueOf("secret"), new String[0]));
        // an employee id passes the module under employee_id, but no login id matches it: denied
        System.setProperty("dtv.idType", "employee_id");
        try {
            assertFalse(jmx.authenticate("SEC-OK", EncString.valueOf("secret"), new String[] {"SEC-VIEW"}));
        } finally {
            System.clearProperty("dtv.idType");
        }
    }
}
