package dtv.xst.dao.tnd;

import dtv.data2.access.IObjectId;

import java.util.Collection;

/**
 * A means of payment (a currency, a card, a voucher ...) with its options.
 */
public interface ITender {
    IObjectId getObjectId();

    String getTenderId();

    String getTenderTypecode();

    ITenderType getTenderType();

    String getCurrencyId();

    boolean getDisabled();

    ITenderOptions getOptions();

    /** The names of the uses this tender is available for (see TenderAvailabilityCodeType). */
    Collection<String> getTenderAvailabilityCodes();

    boolean containsAvailCode(String argCode);

    Collection<ITenderDenomination> getTenderDenominations();
}
