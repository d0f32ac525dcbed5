package dtv.pos.tender;

/**
 * What a tender may be used for; a tender lists the codes of its uses.
 */
public final class TenderAvailabilityCodeType {
    public static final TenderAvailabilityCodeType SALE = new TenderAvailabilityCodeType("SALE");
    public static final TenderAvailabilityCodeType RETURN_WITH_RECEIPT = new TenderAvailabilityCodeType("RETURN_WITH_RECEIPT");

    private final String name_;

    private TenderAvailabilityCodeType(String argName) {
        name_ = argName;
    }

    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
