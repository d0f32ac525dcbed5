package dtv.pos.register.type;

/**
 * The kinds of transaction line, by line item type code.
 */
public final class LineItemType {
    public static final LineItemType ITEM = new LineItemType("ITEM");
    public static final LineItemType TENDER = new LineItemType("TENDER");

    private final String name_;

    private LineItemType(String argName) {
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
