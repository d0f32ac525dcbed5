package dtv.hardware.sigcap;

import dtv.util.crypto.EncString;

/**
 * A captured customer signature.
 */
public interface ISignature {
    EncString getData();
}
