package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

/**
 * An account credit tender line record (table TTR_ACCOUNT_CREDIT_TENDER_LINE_ITEM).
 */
public class AccountCreditTenderLineItemModel extends TenderLineItemModel implements IAccountCreditTenderLineItem {
}
