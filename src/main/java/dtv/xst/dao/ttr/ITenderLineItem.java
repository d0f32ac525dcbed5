package dtv.xst.dao.ttr;

import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;

/**
 * A line that pays (or gives back) an amount in a tender.
 */
public interface ITenderLineItem extends IRetailTransactionLineItem {
    ITender getTender();

    void setTender(ITender argTender);

    /** The name of a TenderStatus. */
    String getTenderStatusCode();

    void setTenderStatusCode(String argTenderStatusCode);

    BigDecimal getAmount();

    void setAmount(BigDecimal argAmount);

    /** The device input that the line was made from. */
    void setInputEvent(IXstEvent argInputEvent);
}
