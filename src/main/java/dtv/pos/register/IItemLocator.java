package dtv.pos.register;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Works on the lines of a transaction.
 */
public interface IItemLocator {
    /** Copies the properties that every line has from one line to another. */
    void copyLineItemProperties(IRetailTransactionLineItem argNewLine, IRetailTransactionLineItem argOldLine);
}
