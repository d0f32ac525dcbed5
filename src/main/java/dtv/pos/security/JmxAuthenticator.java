/*
 * Authenticates a JMX user with the standard authentication modules and then authorizes that user
 * against a list of privilege names. Each module gets a callback that reads and resets retry
 * counts through the security manager but discards failure messages and reason codes.
 * Authorization merges, through the security manager, the access level of each requested privilege
 * for the user's groups, and access is allowed only if the merged level is granted.
 */
package dtv.pos.security;

import dtv.i18n.IFormattable;
import dtv.jmx.html.IJmxAuthenticator;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.security.IAuthenticationModule;
import dtv.pos.iframework.security.IAuthenticationModuleFactory;
import dtv.pos.iframework.security.ISecurityCallback;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.crypto.EncString;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JmxAuthenticator implements IJmxAuthenticator {
    private static final Logger LOG = LogManager.getLogger(JmxAuthenticator.class);
    
    @Inject private ISecurityMgr _securityMgr;
    @Inject private SecurityUtil _securityUtil;
    @Inject private IEmployeeHelper _empHelper;
    @Inject private IAuthenticationModuleFactory _authenticationModuleFactory;
    
    /**
     * Retry counters are read and reset through the security manager, while failure messages and
     * reason codes set by modules are dropped.
     */
    private ISecurityCallback _mySecurityCallback = new ISecurityCallback() {

        @Override
        public int getChallengingQuestionRetryCount() {
            return _securityMgr.getChallengingQuestionRetryCount();
        }

        @Override
        public String getLoginFailureReasonCode() {
            return _securityMgr.getLoginFailureReasonCode();
        }

        @Override
        public int getRetryCount(String argUserId) {
            return _securityMgr.getRetryCount(argUserId);
        }

        public void incrementRetryCount(String argUserId) {
            _securityMgr.incrementRetryCount(argUserId);
        }

        @Override
        public void resetRetryCount(String argUserId) {
            _securityMgr.resetRetryCount(argUserId);
        }

        @Override
        public void setLoginFailureMessage(IFormattable argLoginFailureMessage) {
            // no-op
        }

        @Override
        public void setLoginFailureReasonCode(String argLoginFailureReasonCode) {
            // no-op
        }
    };

    /**
     * Default Constructor
     */
    public JmxAuthenticator() {
        // Processes this instance's @Inject fields at construction, so the fields above are filled
        // before any call.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    
    public boolean authenticate(String argUserId, EncString argPassword, String[] argPrivileges) {
        // An absent or empty privilege list is rejected with an exception rather than being
        // treated as granted or denied.
        if (argPrivileges == null || argPrivileges.length == 0) {
            throw new IllegalArgumentException("no privileges passed");
        }
        
        boolean authenticated = false;
        // The first module that accepts the credentials ends the loop; if none does, or the
        // factory returns no modules, authentication fails before any authorization.
        List<IAuthenticationModule> authenticationModules = _authenticationModuleFactory.createModules(IAuthenticationModule.AuthenticationModuleType.STANDARD.name());
        for (IAuthenticationModule element : authenticationModules) {
            element.setSecurityCallback(_mySecurityCallback);
            if (element.authenticate(argUserId, argPassword)) {
                authenticated = true;
                break;
            }
        }
        if (!authenticated) {
            return false;
        }
        
        IAccessLevel accessLevel = authorize(argUserId, argPrivileges);
        return accessLevel.isGranted();
    }
    
    /**
     * Accumulates access level for the user
     * @param argUserId
     * @param argPrivileges
     * @return IAccessLevel
     */
    protected IAccessLevel authorize(String argUserId, String[] argPrivileges) {
        // The user is looked up by login id whatever id type is configured; one not found is denied.
        ISystemUser user = _empHelper.getEmployeeByLoginId(argUserId);
        if (user == null) {
            return AccessLevel.DENIED;
        }
        IAccessLevel result = null;
        
        // Any requested privilege missing from the database denies the whole request, even if
        // earlier ones were granted.
        for (String element : argPrivileges) {
            IPrivilege privilege = _securityUtil.getPrivilege(element);
            if (privilege == null) {
                LOG.error("Missing privilege in database [" + element + "]");
                return AccessLevel.DENIED;
            }
            // Merging starts from null, so a single privilege yields the merge of null with its
            // level; authenticate tests the final merged level with isGranted.
            result = _securityMgr.merge(result, _securityUtil.getAccessLevel(element, user.getGroupMembership()));
        }
        LOG.info("Authorized at level: {}", result);
        
        return result;
    }

}
