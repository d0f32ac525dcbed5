/*
 * Wraps the transaction in progress for a points estimate. It keeps the reference, not a copy, so
 * changes made to the transaction before sending are seen.
 */
package dtv.xst.crm.impl.loyalty.proforma.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyProformaRequest;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * A request to estimate the points of a transaction in progress.
 */
public class LoyaltyProformaRequest extends AbstractServiceRequest implements ILoyaltyProformaRequest {
    private final IRetailTransaction transaction_;

    public LoyaltyProformaRequest(IRetailTransaction argTransaction) {
        transaction_ = argTransaction;
    }

    @Override
    public IRetailTransaction getTransaction() {
        return transaction_;
    }
}
