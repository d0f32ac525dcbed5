/*
 * hash draws a fresh salt and runs pbkdf2 at the fixed iteration count. verify splits the stored
 * string, reruns pbkdf2 with that string's own salt and iteration count, and compares the two
 * results.
 */
package oracle.retail.xstore.passwd;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Password hashes by the JDK's PBKDF2WithHmacSHA256. The stored form is
 * {@code PBKDF2WithHmacSHA256:<iterations>:<salt>:<hash>}, salt (16 random bytes) and hash
 * (256 bits) in Base64; a stored value of another form matches no password.
 */
public class PasswordHasherSet implements IPasswordHasherSet {
    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The stored form of a password, with a new salt. */
    public String hash(char[] argPassword) {
        // A new salt on each call means hashing the same password twice gives different stored
        // strings.
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        Base64.Encoder base64 = Base64.getEncoder();
        return ALGORITHM + ":" + ITERATIONS + ":" + base64.encodeToString(salt) + ":"
            + base64.encodeToString(pbkdf2(argPassword, salt, ITERATIONS));
    }

    @Override
    public boolean verify(String argStoredHash, char[] argPassword) {
        // A null stored value becomes an empty array and so fails the four-part check below.
        String[] parts = argStoredHash == null ? new String[0] : argStoredHash.split(":");
        if (parts.length != 4 || !ALGORITHM.equals(parts[0])) {
            return false;
        }
        try {
            Base64.Decoder base64 = Base64.getDecoder();
            // The iteration count comes from the stored value, so hashes made with another count
            // still verify. MessageDigest.isEqual returns false when the lengths differ.
            return MessageDigest.isEqual(base64.decode(parts[3]),
                pbkdf2(argPassword, base64.decode(parts[2]), Integer.parseInt(parts[1])));
        } catch (IllegalArgumentException ex) {
            // Bad Base64 and a non-numeric count both land here, since NumberFormatException
            // extends IllegalArgumentException.
            return false;
        }
    }

    private static byte[] pbkdf2(char[] argPassword, byte[] argSalt, int argIterations) {
        PBEKeySpec spec = new PBEKeySpec(argPassword, argSalt, argIterations, 256);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ALGORITHM + " is not available", ex);
        } finally {
            // Clears the spec's own copy of the password whether or not the key factory succeeds.
            spec.clearPassword();
        }
    }
}
