package dtv.pos.framework.security;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.security.ISecurityCallback;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

/**
 * The register's log-in state, in memory. It is also a security callback: a log-in flow hands it to
 * the authentication modules, which read the counts and record why an attempt failed, and the flow
 * itself counts each failed attempt with {@link #incrementRetryCount(String)}.
 */
@Singleton
public class SecurityMgr implements ISecurityMgr, ISecurityCallback {
    private final Map<String, Integer> retryCounts_ = new ConcurrentHashMap<>();
    private volatile int challengingQuestionRetryCount_;
    private volatile String loginFailureReasonCode_;
    private volatile IFormattable loginFailureMessage_;

    @Override
    public int getRetryCount(String argUserId) {
        return retryCounts_.getOrDefault(argUserId, 0);
    }

    @Override
    public void incrementRetryCount(String argUserId) {
        retryCounts_.merge(argUserId, 1, Integer::sum);
    }

    @Override
    public void resetRetryCount(String argUserId) {
        retryCounts_.remove(argUserId);
    }

    @Override
    public int getChallengingQuestionRetryCount() {
        return challengingQuestionRetryCount_;
    }

    /** Set by the challenge-question flow: its failed answers so far. */
    public void setChallengingQuestionRetryCount(int argCount) {
        challengingQuestionRetryCount_ = argCount;
    }

    @Override
    public String getLoginFailureReasonCode() {
        return loginFailureReasonCode_;
    }

    @Override
    public void setLoginFailureReasonCode(String argLoginFailureReasonCode) {
        loginFailureReasonCode_ = argLoginFailureReasonCode;
    }

    public IFormattable getLoginFailureMessage() {
        return loginFailureMessage_;
    }

    @Override
    public void setLoginFailureMessage(IFormattable argLoginFailureMessage) {
        loginFailureMessage_ = argLoginFailureMessage;
    }

    @Override
    public IAccessLevel merge(IAccessLevel argLevel1, IAccessLevel argLevel2) {
        if (argLevel1 == null || argLevel2 == null) {
            return argLevel1 == null ? argLevel2 : argLevel1;
        }
        return argLevel1.isGranted() ? argLevel2 : argLevel1;
    }
}
