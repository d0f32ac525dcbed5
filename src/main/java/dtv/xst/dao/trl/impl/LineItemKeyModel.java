package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.RetailTransactionLineItemId;

/**
 * The key columns of a transaction line (those of {@link RetailTransactionLineItemId}), shared by
 * the records of lines and of what belongs to a line (signatures, identity verifications, voucher
 * history).
 */
public abstract class LineItemKeyModel extends RetailTransactionLineItemId {
}
