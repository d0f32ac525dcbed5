package dtv.xst.dao.hrs;

/**
 * A fingerprint that the reader matched to an employee.
 */
public interface IEmployeeFingerprint {
    String getEmployeeId();
}
