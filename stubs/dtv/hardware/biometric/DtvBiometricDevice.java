// Stand-in for the fingerprint reader of the device layer, which is not part of the library.
package dtv.hardware.biometric;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Its type is BIOMETRIC/FINGERPRINT; its log is the library's log.
 */
public class DtvBiometricDevice implements IDtvBiometricDevice {
    private static final Logger LOG = LogManager.getLogger(DtvBiometricDevice.class);

    @Override
    public IHardwareType getType() {
        return HardwareType.FINGERPRINT;
    }

    @Override
    public void log(String argMessage) {
        LOG.info(argMessage);
    }
}
