package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.RetailTransactionLineItemId;

/**
 * The key of a line's signature: the line's key.
 */
public class TenderSignatureId extends RetailTransactionLineItemId {
}
