package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

/**
 * An account credit tender line record.
 */
public class AccountCreditTenderLineItemModel extends TenderLineItemModel implements IAccountCreditTenderLineItem {
}
