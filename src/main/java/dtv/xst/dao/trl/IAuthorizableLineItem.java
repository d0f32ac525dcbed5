package dtv.xst.dao.trl;

/**
 * A line that is authorized by a host (a card, a check ...).
 */
public interface IAuthorizableLineItem {
    String getAuthorizationMethodCode();

    void setAuthorizationMethodCode(String argAuthorizationMethodCode);

    String getEntryMethodCode();

    void setEntryMethodCode(String argEntryMethodCode);

    String getAuthorizationCode();

    void setAuthorizationCode(String argAuthorizationCode);
}
