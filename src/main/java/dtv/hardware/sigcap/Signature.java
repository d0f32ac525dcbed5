/*
 * Holds a captured signature as an EncString made from the given text, with a source name that
 * only toString uses.
 */
package dtv.hardware.sigcap;

import dtv.util.crypto.EncString;

/**
 * A signature's data and the name of what captured it.
 */
public class Signature implements ISignature {
    private final EncString data_;
    private final String source_;

    public Signature(String argData, String argSource) {
        data_ = EncString.valueOf(argData);
        source_ = argSource;
    }

    @Override
    public EncString getData() {
        return data_;
    }

    @Override
    public String toString() {
        // The text shows only the source, never the signature data.
        return "Signature from " + source_;
    }
}
