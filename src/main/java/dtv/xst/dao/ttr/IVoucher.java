package dtv.xst.dao.ttr;

/**
 * A voucher (gift card, gift certificate ...), keyed by its type and serial number.
 */
public interface IVoucher {
}
