package dtv.xst.crm.loyalty;

import dtv.xst.dao.trl.IRetailTransaction;

/**
 * A request to estimate the points that a transaction in progress earns.
 */
public interface ILoyaltyProformaRequest {
    IRetailTransaction getTransaction();
}
