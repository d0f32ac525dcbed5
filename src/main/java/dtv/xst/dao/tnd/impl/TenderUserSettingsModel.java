/*
 * Holds one row of acceptance limits for a tender, keyed by employee group, tender, usage, entry
 * method and an optional workstation. The workstation id is an Integer so it can be null, which
 * marks settings for all workstations. It is exposed through getWorkstationId to satisfy the
 * IWorkstationKeyed interface of ConfigKeyedDataFilter. The minimum and maximum amounts are held
 * as given and not checked against each other.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.xst.dao.tnd.ITenderUserSettings;

import java.math.BigDecimal;

/**
 * A tender user settings record (table TND_TENDER_USER_SETTINGS), for one workstation or, with no
 * workstation id, for all of them.
 */
public class TenderUserSettingsModel implements ITenderUserSettings, ConfigKeyedDataFilter.IWorkstationKeyed {
    private String groupId_;
    private String tenderId_;
    private String usageCode_;
    private String entryMethodCode_;
    /**
     * Boxed so that null can stand for no workstation.
     */
    private Integer workstationId_;
    private BigDecimal minimumAcceptAmount_;
    private BigDecimal maximumAcceptAmount_;

    public String getGroupId() {
        return groupId_;
    }

    public void setGroupId(String argGroupId) {
        groupId_ = argGroupId;
    }

    public String getTenderId() {
        return tenderId_;
    }

    public void setTenderId(String argTenderId) {
        tenderId_ = argTenderId;
    }

    @Override
    public String getUsageCode() {
        return usageCode_;
    }

    public void setUsageCode(String argUsageCode) {
        usageCode_ = argUsageCode;
    }

    @Override
    public String getEntryMethodCode() {
        return entryMethodCode_;
    }

    public void setEntryMethodCode(String argEntryMethodCode) {
        entryMethodCode_ = argEntryMethodCode;
    }

    @Override
    public Integer getWorkstationId() {
        return workstationId_;
    }

    public void setWorkstationId(Integer argWorkstationId) {
        workstationId_ = argWorkstationId;
    }

    @Override
    public BigDecimal getMinimumAcceptAmount() {
        return minimumAcceptAmount_;
    }

    public void setMinimumAcceptAmount(BigDecimal argMinimumAcceptAmount) {
        minimumAcceptAmount_ = argMinimumAcceptAmount;
    }

    @Override
    public BigDecimal getMaximumAcceptAmount() {
        return maximumAcceptAmount_;
    }

    public void setMaximumAcceptAmount(BigDecimal argMaximumAcceptAmount) {
        maximumAcceptAmount_ = argMaximumAcceptAmount;
    }

    @Override
    public String getObjectIdAsString() {
        // Joins the five key fields with "::" for log lines, and nulls print as "null". For
        // example, group MGR, tender CASH, usage SALE, entry KEYED and no workstation give
        // MGR::CASH::SALE::KEYED::null.
        return groupId_ + "::" + tenderId_ + "::" + usageCode_ + "::" + entryMethodCode_ + "::" + workstationId_;
    }
}
