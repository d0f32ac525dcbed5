package dtv.pos.iframework.security;

import dtv.i18n.IFormattable;

/**
 * The log-in flow's state that an authentication module reads and reports to: failed attempts per
 * user, failed challenge questions, and why the last attempt failed.
 */
public interface ISecurityCallback {
    int getChallengingQuestionRetryCount();

    String getLoginFailureReasonCode();

    int getRetryCount(String argUserId);

    void resetRetryCount(String argUserId);

    void setLoginFailureMessage(IFormattable argLoginFailureMessage);

    void setLoginFailureReasonCode(String argLoginFailureReasonCode);
}
