package dtv.pos.iframework.security;

import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * The register's log-in state: failed attempts per user, failed challenge questions and the last
 * failure code; and the merging of access levels.
 */
public interface ISecurityMgr {
    int getChallengingQuestionRetryCount();

    String getLoginFailureReasonCode();

    int getRetryCount(String argUserId);

    void incrementRetryCount(String argUserId);

    void resetRetryCount(String argUserId);

    /** The level that holds when both hold; null stands for no level yet. */
    IAccessLevel merge(IAccessLevel argLevel1, IAccessLevel argLevel2);
}
