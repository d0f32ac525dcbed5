package dtv.pos.iframework.type;

/**
 * The uses that tender user settings are kept for (the usage code of a settings row).
 */
public final class TenderUsageCodeType {
    public static final TenderUsageCodeType TENDER = new TenderUsageCodeType("TENDER");
    public static final TenderUsageCodeType REFUND = new TenderUsageCodeType("REFUND");
    public static final TenderUsageCodeType SIGNATURE_REQ_FLOOR_LIMIT = new TenderUsageCodeType("SIGNATURE_REQ_FLOOR_LIMIT");
    public static final TenderUsageCodeType SIGNATURE_REQ_FLOOR_LIMIT_NEG =
        new TenderUsageCodeType("SIGNATURE_REQ_FLOOR_LIMIT_NEG");

    private final String name_;

    private TenderUsageCodeType(String argName) {
        name_ = argName;
    }

    /** The usage code stored in the settings rows; the same as the name. */
    public String getCode() {
        return name_;
    }

    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
