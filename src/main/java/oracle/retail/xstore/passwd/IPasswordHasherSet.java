package oracle.retail.xstore.passwd;

/**
 * Checks entered passwords against stored password hashes.
 */
public interface IPasswordHasherSet {
    /** True when the entered characters hash to the stored value. */
    boolean verify(String argStoredHash, char[] argPassword);
}
