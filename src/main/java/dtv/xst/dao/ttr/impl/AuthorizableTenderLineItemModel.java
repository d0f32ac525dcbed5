/*
 * Adds three string codes to the tender line for authorization method, entry method and
 * authorization code, each held as a plain property. The card tender model builds on this class.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;

/**
 * An authorizable tender line record.
 */
public class AuthorizableTenderLineItemModel extends TenderLineItemModel implements IAuthorizableTenderLineItem {
    /**
     * Each field starts null, and its setter stores the argument unchanged, with no check of
     * length or allowed values.
     */
    private String authorizationMethodCode_;
    private String entryMethodCode_;
    private String authorizationCode_;

    @Override
    public String getAuthorizationMethodCode() {
        return authorizationMethodCode_;
    }

    @Override
    public void setAuthorizationMethodCode(String argAuthorizationMethodCode) {
        authorizationMethodCode_ = argAuthorizationMethodCode;
    }

    @Override
    public String getEntryMethodCode() {
        return entryMethodCode_;
    }

    @Override
    public void setEntryMethodCode(String argEntryMethodCode) {
        entryMethodCode_ = argEntryMethodCode;
    }

    @Override
    public String getAuthorizationCode() {
        return authorizationCode_;
    }

    @Override
    public void setAuthorizationCode(String argAuthorizationCode) {
        authorizationCode_ = argAuthorizationCode;
    }
}
