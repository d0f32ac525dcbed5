package dtv.xst.dao.hrs;

import java.util.Date;

/**
 * A password of an employee.
 */
public interface IEmployeePassword {
    /** The password's hash, in the stored form of {@link oracle.retail.xstore.passwd.IPasswordHasherSet}. */
    String getPassword();

    Date getEffectiveDate();

    /** True for a password that must be changed at the next log-in. */
    boolean getTemporary();
}
