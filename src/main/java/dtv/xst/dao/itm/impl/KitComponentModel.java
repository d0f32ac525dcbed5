/*
 * Plain holder of one kit component row: which component item belongs to which kit item in an
 * organization, between a begin and an end time, and how many units one kit holds. Only the
 * quantity is reachable through IKitComponent; the keys and dates can be read only from the model
 * itself.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IKitComponent;

import java.util.Date;

/**
 * A kit component record (table ITM_KIT_COMPONENT): a component of a kit between two dates.
 */
public class KitComponentModel implements IKitComponent {
    private long organizationId_;
    private String kitItemId_;
    private String componentItemId_;
    private Date beginDatetime_;
    private Date endDatetime_;
    /**
     * A primitive int, so a row that was never set reads 0; with a quantity of 2 per kit, 3 kits
     * hold 6 units.
     */
    private int quantityPerKit_;

    public long getOrganizationId() {
        return organizationId_;
    }

    public void setOrganizationId(long argOrganizationId) {
        organizationId_ = argOrganizationId;
    }

    public String getKitItemId() {
        return kitItemId_;
    }

    public void setKitItemId(String argKitItemId) {
        kitItemId_ = argKitItemId;
    }

    public String getComponentItemId() {
        return componentItemId_;
    }

    public void setComponentItemId(String argComponentItemId) {
        componentItemId_ = argComponentItemId;
    }

    public Date getBeginDatetime() {
        return beginDatetime_;
    }

    public void setBeginDatetime(Date argBeginDatetime) {
        beginDatetime_ = argBeginDatetime;
    }

    public Date getEndDatetime() {
        return endDatetime_;
    }

    public void setEndDatetime(Date argEndDatetime) {
        endDatetime_ = argEndDatetime;
    }

    @Override
    public int getQuantityPerKit() {
        return quantityPerKit_;
    }

    public void setQuantityPerKit(int argQuantityPerKit) {
        quantityPerKit_ = argQuantityPerKit;
    }
}
