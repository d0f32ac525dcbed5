/*
 * Stores one identity check for a transaction line. The line's key properties come from
 * LineItemKeyModel, and this class adds the ID type code, ID number and issuing authority as plain
 * strings.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.trl.impl.LineItemKeyModel;
import dtv.xst.dao.ttr.IIdentityVerification;

/**
 * An identity verification record of a line.
 */
public class IdentityVerificationModel extends LineItemKeyModel implements IIdentityVerification {
    /**
     * All three fields start null and are stored exactly as passed, with no masking of the ID
     * number.
     */
    private String idTypeCode_;
    private String idNumber_;
    private String issuingAuthority_;

    @Override
    public String getIdTypeCode() {
        return idTypeCode_;
    }

    @Override
    public void setIdTypeCode(String argIdTypeCode) {
        idTypeCode_ = argIdTypeCode;
    }

    @Override
    public String getIdNumber() {
        return idNumber_;
    }

    @Override
    public void setIdNumber(String argIdNumber) {
        idNumber_ = argIdNumber;
    }

    @Override
    public String getIssuingAuthority() {
        return issuingAuthority_;
    }

    @Override
    public void setIssuingAuthority(String argIssuingAuthority) {
        issuingAuthority_ = argIssuingAuthority;
    }
}
