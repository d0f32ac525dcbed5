package dtv.xst.crm.award;

import dtv.xst.dao.cat.IAwardAccount;

/**
 * The award account after the redemption or its void.
 */
public interface IAwardsRedeemResponse {
    IAwardAccount getResult();
}
