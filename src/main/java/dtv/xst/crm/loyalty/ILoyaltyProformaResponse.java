package dtv.xst.crm.loyalty;

/**
 * The estimate of the loyalty points that a transaction earns.
 */
public interface ILoyaltyProformaResponse {
    long getResult();
}
