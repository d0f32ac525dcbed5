package dtv.xst.dao.cat;

import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A line of a customer item account (layaway, special order ...).
 */
public interface ICustomerItemAccountDetail {
    ISaleReturnLineItem getRetailLineItem();
}
