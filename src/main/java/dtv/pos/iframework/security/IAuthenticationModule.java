package dtv.pos.iframework.security;

import dtv.util.crypto.EncString;

/**
 * Checks a user's id and password.
 */
public interface IAuthenticationModule {

    /** The sets of modules that an {@link IAuthenticationModuleFactory} makes. */
    enum AuthenticationModuleType {
        STANDARD
    }

    boolean authenticate(String argUserId, EncString argPassword);

    void setSecurityCallback(ISecurityCallback argSecurityCallback);
}
