/*
 * Plain holder of one employee password row: the stored hash string, the date it takes effect and
 * whether it is temporary.
 */
package dtv.xst.dao.hrs.impl;

import dtv.xst.dao.hrs.IEmployeePassword;

import java.util.Date;

/**
 * An employee's password record (table HRS_EMPLOYEE_PASSWORD).
 */
public class EmployeePasswordModel implements IEmployeePassword {
    /**
     * Holds whatever stored form was set; nothing in this class hashes or checks it.
     */
    private String password_;
    private Date effectiveDate_;
    /**
     * A primitive, so a row that was never set reads false, meaning not temporary.
     */
    private boolean temporary_;

    @Override
    public String getPassword() {
        return password_;
    }

    public void setPassword(String argPassword) {
        password_ = argPassword;
    }

    @Override
    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    public void setEffectiveDate(Date argEffectiveDate) {
        effectiveDate_ = argEffectiveDate;
    }

    @Override
    public boolean getTemporary() {
        return temporary_;
    }

    public void setTemporary(boolean argTemporary) {
        temporary_ = argTemporary;
    }
}
