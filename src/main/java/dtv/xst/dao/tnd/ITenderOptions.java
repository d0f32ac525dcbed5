package dtv.xst.dao.tnd;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The options of a tender.
 */
public interface ITenderOptions {
    String getAuthMethodCode();

    boolean getDfltToAmountDue();

    boolean getChangeAllowedWhenForeign();

    boolean getIncludeInTypeCount();

    /** The name of a java.math.RoundingMode; empty for the local currency's mode. */
    String getRoundingMode();

    boolean getSerialIdentificationNbrRequired();

    boolean getCustomerSignatureRequired();

    Date getEffectiveDate();

    Date getExpirationDate();

    BigDecimal getMinimumDenominationAmount();
}
