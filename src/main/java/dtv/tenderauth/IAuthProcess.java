package dtv.tenderauth;

/**
 * The authorization of tender lines by one authorization method.
 */
public interface IAuthProcess {
    /** True when the method keeps a token for the card instead of its number. */
    boolean isTokenizationEnabled();
}
