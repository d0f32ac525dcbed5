package dtv.xst.dao.trl;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A sale or return transaction.
 */
public interface IRetailTransaction extends IPosTransaction {
}
