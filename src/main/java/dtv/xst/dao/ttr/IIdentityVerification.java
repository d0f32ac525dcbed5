package dtv.xst.dao.ttr;

/**
 * An identity document shown for a tender line.
 */
public interface IIdentityVerification {
    String getIdNumber();

    void setIdNumber(String argIdNumber);

    String getIdTypeCode();

    void setIdTypeCode(String argIdTypeCode);

    String getIssuingAuthority();

    void setIssuingAuthority(String argIssuingAuthority);
}
