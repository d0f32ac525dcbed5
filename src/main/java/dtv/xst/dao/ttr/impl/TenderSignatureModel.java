/*
 * Keeps one signature string for a transaction line, whose key properties come from
 * LineItemKeyModel; the string is stored and returned unchanged.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.trl.impl.LineItemKeyModel;
import dtv.xst.dao.ttr.ITenderSignature;

/**
 * A line's signature record.
 */
public class TenderSignatureModel extends LineItemKeyModel implements ITenderSignature {
    private String signature_;

    @Override
    public String getSignature() {
        return signature_;
    }

    @Override
    public void setSignature(String argSignature) {
        signature_ = argSignature;
    }
}
