package dtv.hardware.events;

/**
 * A card read by a device, with the account type it was read as (e.g. "DEBIT_CARD").
 */
public class CreditCardEvent implements IHardwareInputEvent {
    private final String accountType_;
    private final IHardwareInputEvent alternateEvent_;

    public CreditCardEvent(String argAccountType, IHardwareInputEvent argAlternateEvent) {
        accountType_ = argAccountType;
        alternateEvent_ = argAlternateEvent;
    }

    public String getAccountType() {
        return accountType_;
    }

    @Override
    public IHardwareInputEvent getAlternateEvent() {
        return alternateEvent_;
    }
}
