package dtv.hardware.types;

import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.pos.iframework.hardware.IHardwareType;

import java.util.HashMap;
import java.util.Map;

/**
 * A kind of device by its use and name. There is one instance per use and name, so instances
 * compare with ==.
 *
 * @param <T> the interface of the device
 */
public final class HardwareType<T> implements IHardwareType {
    private static final Map<String, HardwareType<?>> VALUES = new HashMap<>();

    public static final HardwareType<Object> KEYBOARD = new HardwareType<>("KEYBOARD", "KEYBOARD");
    /** The magnetic stripe reader, which reads employee cards. */
    public static final HardwareType<Object> MSR = new HardwareType<>("MSR", "MSR");
    public static final HardwareType<IDtvBiometricDevice> FINGERPRINT = new HardwareType<>("BIOMETRIC", "FINGERPRINT");

    /** The type of that use and name, or null. */
    public static HardwareType<?> forUse(String argUse, String argName) {
        return VALUES.get(argUse + "/" + argName);
    }

    private final String name_;

    private HardwareType(String argUse, String argName) {
        name_ = argUse + "/" + argName;
        VALUES.put(name_, this);
    }

    @Override
    public String toString() {
        return name_;
    }
}
