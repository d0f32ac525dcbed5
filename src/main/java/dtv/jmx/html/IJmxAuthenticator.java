package dtv.jmx.html;

import dtv.util.crypto.EncString;

/**
 * Checks a user of the management console and the privileges the user needs.
 */
public interface IJmxAuthenticator {
    /** True when the user logs in and holds all the privileges. */
    boolean authenticate(String argUserId, EncString argPassword, String[] argPrivileges);
}
