/*
 * Checks employee credentials against stored employee records, either as a plain yes/no answer or
 * as a login that returns the employee and reports failure reasons through an ISecurityCallback.
 * Both authenticate methods follow the same order: find the employee, handle an existing lockout
 * (unlocking automatically once the unlock time has passed), verify the entered password against
 * the stored hash, then reject terminated or inactive employees and check expiry. Failures in the
 * four-argument form go through fail, which records the reason code and may lock the account once
 * a retry limit is reached. Every persisted lock or unlock is followed by the injected password
 * storage file worker.
 */
package dtv.pos.security;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.security.IAuthenticationModule;
import dtv.pos.iframework.security.ISecurityCallback;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.daocommon.ISystemUser;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides authentication services backed by the database.
 * 
 */
public class DatabaseAuthenticationModule implements IAuthenticationModule {

    private static final Logger LOG = LogManager.getLogger(DatabaseAuthenticationModule.class);
    /**
     * Supplied through setSecurityCallback and used without a null check, so it must be set before
     * either authenticate can reach an unlock or a failure.
     */
    private ISecurityCallback _securityCallback;
    @Inject private IEmployeeHelper _employeehelper;
    @Inject private IHardwareMgr _hardwareMgr;
    @Inject private IPasswordHasherSet _passwordHasher;
    @Inject private FormattableFactory _formattables;
    @Inject private SecurityUtil _securityUtil;
    /**
     * Run after each persisted lock or unlock of an employee record; an exception from it is
     * logged together with the rest of that step.
     */
    @Inject
    @Named("createPasswordStorageFileWorker") private IWorker _createPasswordStorageFileWorker;

    /**
     * Validates the user. This implementation checks for the userId and password match plus checks
     * for lockout, termination, inactivity or password expiration.
     *
     * @param argUserId user id
     * @param argPassword the encrypted password
     * @return true iff valid
     */
    @Override
    public boolean authenticate(String argUserId, EncString argPassword) {
        // Each failed check returns false without recording a reason or touching retry counts; the
        // only side effect is a possible automatic unlock below.
        IEmployee employee = _employeehelper.getEmployee(argUserId);
        if (employee == null) {
            return false;
        }

        if (employee.isLockedOut()) {
            // The lockout timestamp holds the moment the lock expires, so a locked record without
            // one never unlocks automatically.
            if (employee.getLockedOutTimestamp() == null) {
                return false;
            }
            // Unlocks only if that moment has passed and the employee holds the UNLOCKABLE
            // privilege; otherwise the login stays refused.
            if (!performUnlockEmployee(employee)) {
                return false;
            }
        }

        IEmployeePassword empPass = employee.getCurrentPassword();
        if (empPass == null || argPassword == null) {
            return false;
        }

        if (!passwordMatches(argPassword, empPass)) {
            return false;
        }

        // Termination is judged against the start of today, with the time of day cleared.
        if (employee.isTerminated(DateUtils.clearTime(DateUtils.getNewDate()))) {
            return false;
        }
        if (employee.isInactive()) {
            return false;
        }
        // A temporary or expired password makes this form fail outright, whereas the four-argument
        // form still returns the employee.
        if (checkExpired(empPass)) {
            return false;
        }

        return true;
    }

    /**
     * Validate that the user exists and the password is correct. If the user record is locked, then
     * the system will unlock the record depending upon the config settings. If the person is
     * terminated or inactive, then the login fails. If the pw is expired or temporary, then indicate
     * that via the security callback.
     */
    public ISystemUser authenticate(String argUserId, EncString argUserPassword,
                                    IHardwareType argValueEntryMethod,
                                    IEmployeeFingerprint argCurrentMatchedFingerprints) {
        // The entry method picks the lookup: keyboard entry looks up by user id, a match with the
        // fingerprint device's type takes the employee from the matched fingerprint, and anything
        // else is treated as an employee card scan looked up by user id. Hardware types are
        // compared by reference.
        boolean fromBioScan = false;
        boolean fromEmployeeCard = false;
        IEmployee employee = null;
        //Just authenticating the user, not the device (yet)
        if (argValueEntryMethod == HardwareType.forUse("KEYBOARD", "KEYBOARD")) {
            employee = _employeehelper.getEmployee(argUserId);
        } else if (this.getDevice() != null && argValueEntryMethod == this.getDevice().getType()) {
            // A device scan without a matched fingerprint ends here with its own message and
            // reason code, without going through fail, so no retry limit is checked.
            if (argCurrentMatchedFingerprints == null) {
                _securityCallback.setLoginFailureMessage(_formattables.getTranslatable("_invalidBioScanMsg"));
                _securityCallback.setLoginFailureReasonCode("INVALID_BIO_SCAN");
                return null;
            }
            // A lookup exception is only logged, which leaves employee null so the check below
            // fails with INVALID_USERID.
            try {
                employee = _employeehelper.getEmployeeById(argCurrentMatchedFingerprints.getEmployeeId());
                if (employee == null) {
                    this.getDevice().log("Employee: " + argCurrentMatchedFingerprints.getEmployeeId() + " was NOT found!");
                } else {
                    this.getDevice().log("Employee: " + employee.getEmployeeId() + " was found!");
                }
            } catch (Exception ex) {
                LOG.catching(ex);
            }
            // Fingerprint logins skip the lockout, password and expiry checks below; termination
            // and inactivity still apply.
            fromBioScan = true;
        } else {
            //For now, we authenticate the employee card as if it were a user.
            employee = _employeehelper.getEmployee(argUserId);
            fromEmployeeCard = true;
            // An unknown card fails without calling fail, so unlike an unknown keyboard user it
            // can never lead to a lockout.
            if (employee == null) {
                _securityCallback.setLoginFailureMessage(_formattables.getTranslatable("_invalidEmpCardScanMsg"));
                _securityCallback.setLoginFailureReasonCode("INVALID_EMP_SCAN");
                return null;
            }
        }
        if (employee == null) {
            return fail(employee, "INVALID_USERID");
        }
        if (!fromBioScan && employee.isLockedOut()) {
            if (employee.getLockedOutTimestamp() == null) {
                return fail(employee, "ACCOUNT_LOCKED_OUT");
            }
            if (!performUnlockEmployee(employee)) {
                return fail(employee, "ACCOUNT_LOCKED_OUT");
            }
        }

        IEmployeePassword empPass = employee.getCurrentPassword();
        // A missing stored password fails every non-fingerprint login; a missing entered password
        // fails too, unless this is a card scan and card login without password is configured.
        if (!fromBioScan && (empPass == null ||
                (argUserPassword == null && !(fromEmployeeCard &&
                        ConfigurationMgr.getEmployeeCardLoginWithoutPassword())))) {
            return fail(employee, "INVALID_PASSWORD");
        }
        // When card login without password is configured, a card scan skips the hash check even if
        // a password was entered.
        if (!fromBioScan && !(fromEmployeeCard && ConfigurationMgr.getEmployeeCardLoginWithoutPassword()) && !passwordMatches(argUserPassword, empPass)) {
            return fail(employee, "INVALID_PASSWORD");
        }
        if (employee.isTerminated(DateUtils.clearTime(DateUtils.getNewDate()))) {
            return fail(employee, "ACCOUNT_LOCKED_OUT");
        }
        if (employee.isInactive()) {
            return fail(employee, "EMPLOYEE_INACTIVE");
        }
        // An expired or temporary password does not block this login: the employee is returned
        // with PASSWORD_EXPIRED left on the callback for the caller to act on. Otherwise a
        // PASSWORD_EXPIRED code left from an earlier attempt is cleared.
        if (!fromBioScan && checkExpired(empPass)) {
            _securityCallback.setLoginFailureReasonCode("PASSWORD_EXPIRED");
        } else {
            if ("PASSWORD_EXPIRED".equals(_securityCallback.getLoginFailureReasonCode())) {
                _securityCallback.setLoginFailureReasonCode(null);
            }
        }
        return employee;
    }

    public boolean isApplicable() {
        return true;
    }

    @Override
    public void setSecurityCallback(ISecurityCallback argSecurityCallback) {
        this._securityCallback = argSecurityCallback;
    }

    /**
     * Gets the configured time for unlocking a user (in ms).
     *
     * @return the number of milliseconds that must be elapsed before a locked out user is unlocked
     *         automatically
     */
    protected long getUnlockMilliseconds() {
        // A configured value of 0 falls back to 30 minutes, 1,800,000 ms; a configured 15 gives
        // 900,000 ms.
        long timeToUnlockMinutes = ConfigurationMgr.getLapseTimeBeforeUnlockingUser();
        if (timeToUnlockMinutes == 0L) {
            LOG.warn("Unlock interval for a locked user is not defined. Defaulting to 30 minutes.");
            return TimeUnit.MINUTES.toMillis(30L);
        }
        return TimeUnit.MINUTES.toMillis(timeToUnlockMinutes);
    }

    /**
     * Boolean check to determine if a user has unlockable privilege.
     *
     * @param argEmployee employee to check access level for
     * @return true if the employee has unlockable privilege
     */
    protected boolean hasUnlockablePrivilege(IEmployee argEmployee) {
        // Evaluates the UNLOCKABLE privilege against the employee's group membership; only
        // employees holding it are unlocked automatically.
        return _securityUtil.getAccessLevel("UNLOCKABLE",
                argEmployee.getGroupMembership()).isGranted();
    }

    protected boolean isChallengeQuestionFailLimitExceeded() {
        // Compares the challenge question retry count with the configured limit unchanged, so with
        // 3 allowed retries a count of 3 already counts as exceeded.
        return _securityCallback.getChallengingQuestionRetryCount() >=
                ConfigurationMgr.getEmployeeChallengeQuestionRetries();
    }

    protected boolean isFailLimitExceeded(IEmployee argEmployee) {
        // Adds one to the stored retry count for the login id: with a limit of 3 and 2 recorded
        // failures, 2 + 1 >= 3, so this failure triggers the lock.
        return _securityCallback.getRetryCount(getLoginId(argEmployee)) + 1
                >= ConfigurationMgr.getLoginFailLimit();
    }

    private boolean checkExpired(IEmployeePassword argEmpPass) {
        // A temporary password always counts as expired, even when expiration is disabled.
        if (argEmpPass.getTemporary()) {
            return true;
        } else if (ConfigurationMgr.isPasswordExpirationEnabled()) {
            Date effectiveDate = argEmpPass.getEffectiveDate();
            // With expiration enabled, a password without an effective date counts as expired.
            if (effectiveDate == null) {
                return true;
            }
            // The expiry moment is the effective date plus the configured days, compared with the
            // start of today: with 90 days, a password set at noon counts as expired from the 91st
            // day after it was set.
            Date expDate = DateUtils.dateAdd(CalendarField.DAY,
                    ConfigurationMgr.getPasswordExpirationDays(),
                    effectiveDate);
            if (expDate.before(DateUtils.clearTime(DateUtils.getNewDate()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns null, so callers can return it directly as the failed login result.
     */
    private ISystemUser fail(IEmployee argEmployee, String argFailureCode) {
        _securityCallback.setLoginFailureReasonCode(argFailureCode);
        // Locks only an account not already locked, when lockout is enabled and either retry limit
        // is reached; the stored timestamp is the future unlock time, not the time of locking.
        if (argEmployee != null && !argEmployee.isLockedOut() && ConfigurationMgr.isAccountLockoutEnabled()) {
            if (isFailLimitExceeded(argEmployee) || isChallengeQuestionFailLimitExceeded()) {
                try {
                    argEmployee.setLockedOut(true);
                    Date unlockTime = getUnlockTime();
                    argEmployee.setLockedOutTimestamp(unlockTime);
                    DataFactory.makePersistent(argEmployee);
                    _createPasswordStorageFileWorker.performWork();
                } catch (Exception ex) {
                    // A persistence or worker failure is only logged, and the login still fails
                    // with its reason code.
                    LOG.catching(ex);
                }
            }
        }
        return null;
    }

    private final IDtvBiometricDevice getDevice() {
        // Looked up on every call; null when no fingerprint hardware type is configured or no
        // device is registered for it, in which case scans fall into the employee card branch.
        HardwareType<?> type = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");
        if (type == null) {
            LOG.debug("null type");
            return null;
        }
        IDtvBiometricDevice device = _hardwareMgr.getDevice(type, IDtvBiometricDevice.class);
        if (device == null) {
            LOG.warn("null device for {}", type);
        }
        return device;
    }

    private String getLoginId(IEmployee argEmployee) {
        // The configured id type decides which id keys the retry counters: login_id, compared
        // ignoring case, selects the login id, and any other value selects the employee id.
        return "login_id".equalsIgnoreCase(ConfigurationMgr.idType()) ? argEmployee
                .getLoginId() : argEmployee.getEmployeeId();
    }

    private Date getUnlockTime() {
        long unlockMilliseconds = getUnlockMilliseconds();
        // The unlock time is now plus the unlock interval, 30 minutes after locking by default.
        return new Date(System.currentTimeMillis() + unlockMilliseconds);
    }

    private boolean passwordMatches(EncString argEnteredPassword, IEmployeePassword argEmpPassword) {
        // The entered password is decoded into a char array only for the hash check and zeroed
        // afterwards, whatever the result.
        char[] pwd = EncString.getSensitiveData(argEnteredPassword).toCharArray();
        boolean results = _passwordHasher.verify(argEmpPassword.getPassword(), pwd);
        Arrays.fill(pwd, '\0');
        return results;
    }

    private boolean performUnlockEmployee(IEmployee argEmployee) {
        try {
            // Unlocks only once the stored unlock time lies in the past and the employee holds
            // UNLOCKABLE; the retry counter is reset so the next failure does not relock at once.
            if (argEmployee.getLockedOutTimestamp().getTime() < System.currentTimeMillis() &&
                    hasUnlockablePrivilege(argEmployee)) {
                argEmployee.setLockedOut(false);
                argEmployee.setLockedOutTimestamp(null);
                DataFactory.makePersistent(argEmployee);
                _securityCallback.resetRetryCount(getLoginId(argEmployee));
                _createPasswordStorageFileWorker.performWork();
                return true;
            }
        } catch (Exception ex) {
            // Any exception, including one from persisting or the worker, is logged and the login
            // is treated as still locked.
            LOG.error("CAUGHT EXCEPTION while unlocking employee " + argEmployee.getEmployeeId(), ex);
        }
        return false;
    }
}
