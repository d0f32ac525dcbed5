package dtv.pos.iframework.type;

import java.util.HashMap;
import java.util.Map;

/**
 * What a voucher line does to its voucher.
 */
public final class VoucherActivityCodeType {
    private static final Map<String, VoucherActivityCodeType> VALUES = new HashMap<>();

    public static final VoucherActivityCodeType ISSUED = new VoucherActivityCodeType("ISSUED");
    public static final VoucherActivityCodeType RELOAD = new VoucherActivityCodeType("RELOAD");
    public static final VoucherActivityCodeType REDEEMED = new VoucherActivityCodeType("REDEEMED");
    public static final VoucherActivityCodeType CASHOUT = new VoucherActivityCodeType("CASHOUT");

    /** The activity of that code (trimmed, any case), or null. */
    public static VoucherActivityCodeType valueOf(String argCode) {
        return argCode == null ? null : VALUES.get(argCode.trim().toUpperCase());
    }

    private final String name_;

    private VoucherActivityCodeType(String argName) {
        name_ = argName;
        VALUES.put(argName, this);
    }

    /** True when the code names this activity (ignoring case and surrounding blanks). */
    public boolean matches(String argCode) {
        return valueOf(argCode) == this;
    }

    @Override
    public String toString() {
        return name_;
    }
}
