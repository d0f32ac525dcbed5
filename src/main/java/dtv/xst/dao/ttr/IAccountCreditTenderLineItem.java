package dtv.xst.dao.ttr;

/**
 * A tender line paid from (or to) a customer's account credit.
 */
public interface IAccountCreditTenderLineItem extends ITenderLineItem {
}
