// Stand-in for the device layer's hardware manager, which is not part of the library.
package dtv.hardware;

import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the attached devices by type in memory. The fingerprint reader is attached from the start.
 */
@Singleton
public class HardwareMgr implements IHardwareMgr {
    private final Map<IHardwareType, Object> devices_ = new ConcurrentHashMap<>();

    @Inject
    public HardwareMgr(IDtvBiometricDevice argFingerprintReader) {
        devices_.put(argFingerprintReader.getType(), argFingerprintReader);
    }

    @Override
    public <T> T getDevice(HardwareType<?> argType, Class<T> argClass) {
        Object device = devices_.get(argType);
        return argClass.isInstance(device) ? argClass.cast(device) : null;
    }
}
