package dtv.tenderauth;

/**
 * Gives the authorization process of an authorization method.
 */
public interface IAuthFactory {
    /** The process for the method code, or null when there is no such method. */
    IAuthProcess getAuthProcess(String argAuthMethodCode);
}
