package dtv.pos.iframework.type;

/**
 * The kinds of item, by item type code.
 */
public final class ItemType {
    public static final ItemType KIT = new ItemType("KIT");

    private final String name_;

    private ItemType(String argName) {
        name_ = argName;
    }

    /** True when the item type code names this type (ignoring case). */
    public boolean matches(String argItemTypeCode) {
        return name_.equalsIgnoreCase(argItemTypeCode);
    }

    @Override
    public String toString() {
        return name_;
    }
}
