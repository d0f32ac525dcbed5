package dtv.xst.crm.impl.loyalty.update;

/**
 * A change of the link between a card and a customer: the customer (by customer id) and the action
 * ("DISASSOCIATE").
 */
public class CardCustAssociation {
    private String alternateKey_;
    private String action_;

    public String getAlternateKey() {
        return alternateKey_;
    }

    public void setAlternateKey(String argAlternateKey) {
        alternateKey_ = argAlternateKey;
    }

    public String getAction() {
        return action_;
    }

    public void setAction(String argAction) {
        action_ = argAction;
    }
}
