/*
 * Holds one pricing hierarchy node's level code and value, plus a link to its parent; the price
 * provider sets the parents after loading the nodes, so the chain can be walked upward.
 */
package dtv.pos.pricing;

import dtv.xst.daocommon.IHierarchyItem;

/**
 * A node of the pricing hierarchy (table PRC_PRICING_HIERARCHY), linked to its parent.
 */
public class PricingHierarchyNode implements IHierarchyItem {
    private String levelCode_;
    private String levelValue_;
    private IHierarchyItem parent_;

    @Override
    public String getLevelCode() {
        return levelCode_;
    }

    public void setLevelCode(String argLevelCode) {
        levelCode_ = argLevelCode;
    }

    @Override
    public String getLevelValue() {
        return levelValue_;
    }

    public void setLevelValue(String argLevelValue) {
        levelValue_ = argLevelValue;
    }

    @Override
    public IHierarchyItem getParent() {
        return parent_;
    }

    /**
     * A null parent marks the top node, where getHierarchy's upward walk stops.
     */
    public void setParent(IHierarchyItem argParent) {
        parent_ = argParent;
    }
}
