package dtv.hardware.biometric;

import dtv.pos.iframework.hardware.IHardwareType;

/**
 * A fingerprint reader.
 */
public interface IDtvBiometricDevice {
    IHardwareType getType();

    /** Writes a message to the device's log. */
    void log(String argMessage);
}
