package dtv.pos.register;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * The library's item locator. The line's keys stay: they belong to the transaction that holds it.
 */
public class ItemLocator implements IItemLocator {

    @Override
    public void copyLineItemProperties(IRetailTransactionLineItem argNewLine, IRetailTransactionLineItem argOldLine) {
        argNewLine.setLineItemTypeCode(argOldLine.getLineItemTypeCode());
        argNewLine.setBeginDateTimestamp(argOldLine.getBeginDateTimestamp());
        argNewLine.setVoid(argOldLine.getVoid());
    }
}
