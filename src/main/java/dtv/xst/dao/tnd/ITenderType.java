package dtv.xst.dao.tnd;

/**
 * A kind of tender (CURRENCY, CREDIT_CARD, VOUCHER ...).
 */
public interface ITenderType {
    String getTenderTypecode();
}
