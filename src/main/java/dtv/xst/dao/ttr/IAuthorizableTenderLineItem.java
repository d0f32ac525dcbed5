package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IAuthorizableLineItem;

/**
 * A tender line that is authorized by a host (e.g. a check).
 */
public interface IAuthorizableTenderLineItem extends ITenderLineItem, IAuthorizableLineItem {
}
