/*
 * Pairs a card with a transaction so that updateLoyaltyPoints can add that transaction's points to
 * the card. Both references are fixed at construction and kept as given.
 */
package dtv.xst.crm.impl.loyalty.update.req;

import dtv.xst.crm.impl.AbstractServiceRequest;
import dtv.xst.crm.loyalty.ILoyaltyPointsUpdateRequest;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * A request to add the points of a transaction to a card.
 */
public class LoyaltyPointsUpdateRequest extends AbstractServiceRequest implements ILoyaltyPointsUpdateRequest {
    private final ICustomerLoyaltyCard loyaltyCard_;
    /**
     * Typed as a general POS transaction, unlike the proforma request, which takes a retail
     * transaction.
     */
    private final IPosTransaction transaction_;

    public LoyaltyPointsUpdateRequest(ICustomerLoyaltyCard argLoyaltyCard, IPosTransaction argTransaction) {
        loyaltyCard_ = argLoyaltyCard;
        transaction_ = argTransaction;
    }

    @Override
    public ICustomerLoyaltyCard getLoyaltyCard() {
        return loyaltyCard_;
    }

    @Override
    public IPosTransaction getTransaction() {
        return transaction_;
    }
}
