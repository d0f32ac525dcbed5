package dtv.hardware;

import dtv.hardware.types.HardwareType;

/**
 * The register's attached devices.
 */
public interface IHardwareMgr {
    /** The attached device of that type if it is of that class, else null. */
    <T> T getDevice(HardwareType<?> argType, Class<T> argClass);
}
