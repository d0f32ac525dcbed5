package dtv.xst.dao.ttr;

/**
 * The customer's signature for a line.
 */
public interface ITenderSignature {
    String getSignature();

    void setSignature(String argSignature);
}
