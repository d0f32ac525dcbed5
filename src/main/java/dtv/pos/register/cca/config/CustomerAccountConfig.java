package dtv.pos.register.cca.config;

import dtv.i18n.IFormattable;
import dtv.i18n.config.FormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.ui.config.ColorGroupConfig;
import dtv.pos.framework.ui.context.ComponentGroupConfig;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.BooleanConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ICascadableConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

import java.math.BigDecimal;

/**
 * Settings for one customer account type, filled from a config entry. The wrapper types (Boolean,
 * BigDecimal, String) let null mean "not set", which is how cascadeValues decides which fields to
 * take from an earlier entry with the same name.
 */
public class CustomerAccountConfig extends AbstractParentConfig implements ICascadableConfig {
    private static final long serialVersionUID = 1L;
    private String accountName_;
    private IFormattableConfig helpKeyConfig_;
    private IFormattableConfig textConfig_;
    /**
     * Starts non-null, unlike the other fields. So cascadeValues keeps this instance and does not
     * take the source's color group unless setColorGroupConfig(null) was called first.
     */
    private ColorGroupConfig colorGroupConfig_ = new ColorGroupConfig();
    /**
     * Null until set. getComponentGroupReference dereferences it without a check.
     */
    private ComponentGroupConfig componentGroupConfig_;

    // Deposit config values
    private String depositFeeType_;
    private BigDecimal depositFeeAmount_;
    private BigDecimal depositFeePercentage_;

    // Item not on file values
    private Boolean allowItemNotOnFile_;
    private String itemNotOnFileDefaultId_;
    private Boolean notifyForItemNotOnFile_;

    // Inventory bucket values
    private Boolean allowPartialPickups_;
    private String inventoryBucketId_;
    private Boolean allowInventoryBucketMovement_;

    /**
     * {@inheritDoc}
     *
     * @see ICascadableConfig#cascadeValues(dtv.util.config.IConfigObject)
     */
    @Override
    public void cascadeValues(IConfigObject argValue) {
        // Throws ClassCastException unless the source is a CustomerAccountConfig. Only fields
        // still null here are filled, so values set on this object always win over the source's.
        // Copied values are the same references, so the help key, text and group config objects
        // end up shared by both configs.
        CustomerAccountConfig sourceConfig = (CustomerAccountConfig) argValue;
        if (getAccountName() == null) {
            setAccountName(sourceConfig.getAccountName());
        }
        if (getHelpKeyConfig() == null) {
            setHelpKeyConfig(sourceConfig.getHelpKeyConfig());
        }
        if (getTextConfig() == null) {
            setTextConfig(sourceConfig.getTextConfig());
        }
        if (getColorGroupConfig() == null) {
            setColorGroupConfig(sourceConfig.getColorGroupConfig());
        }
        if (getComponentGroupConfig() == null) {
            setComponentGroupConfig(sourceConfig.getComponentGroupConfig());
        }
        if (getDepositFeeType() == null) {
            setDepositFeeType(sourceConfig.getDepositFeeType());
        }
        if (getDepositFeeAmount() == null) {
            setDepositFeeAmount(sourceConfig.getDepositFeeAmount());
        }
        if (getDepositFeePercentage() == null) {
            setDepositFeePercentage(sourceConfig.getDepositFeePercentage());
        }
        if (getAllowItemNotOnFile() == null) {
            setAllowItemNotOnFile(sourceConfig.getAllowItemNotOnFile());
        }
        if (getItemNotOnFileDefaultId() == null) {
            setItemNotOnFileDefaultId(sourceConfig.getItemNotOnFileDefaultId());
        }
        if (getNotifyForItemNotOnFile() == null) {
            setNotifyForItemNotOnFile(sourceConfig.getNotifyForItemNotOnFile());
        }
        if (getAllowPartialPickups() == null) {
            setAllowPartialPickups(sourceConfig.getAllowPartialPickups());
        }
        if (getInventoryBucketId() == null) {
            setInventoryBucketId(sourceConfig.getInventoryBucketId());
        }
        if (getAllowInventoryBucketMovement() == null) {
            setAllowInventoryBucketMovement(sourceConfig.getAllowInventoryBucketMovement());
        }
    }

    /**
     * Get the accountName property.
     *
     * @return a String
     */
    public String getAccountName() {
        return accountName_;
    }

    /**
     * Returns allowInventoryBucketMovement property.
     *
     * @return - allowInventoryBucketMovement property.
     */
    public Boolean getAllowInventoryBucketMovement() {
        return allowInventoryBucketMovement_;
    }

    /**
     * Returns allowItemNotOnFile property.
     *
     * @return - allowItemNotOnFile property.
     */
    public Boolean getAllowItemNotOnFile() {
        return allowItemNotOnFile_;
    }

    /**
     * Get the allowPartialPickups property.
     *
     * @return a Boolean
     */
    public Boolean getAllowPartialPickups() {
        return allowPartialPickups_;
    }

    /**
     * Get the color group config for this entry.
     *
     * @return the color group config
     */
    public ColorGroupConfig getColorGroupConfig() {
        return colorGroupConfig_;
    }

    /**
     * Returns componentGroupConfig property.
     *
     * @return - componentGroupConfig property.
     */
    public ComponentGroupConfig getComponentGroupConfig() {
        return componentGroupConfig_;
    }

    /**
     * Returns reference id of ComponentGroupConfig.
     *
     * @return - reference value.
     */
    public String getComponentGroupReference() {
        // Throws NullPointerException when no component group has been set or cascaded in.
        return componentGroupConfig_.getReference();
    }

    /**
     * Get the depositFeeAmount property.
     *
     * @return a BigDecimal
     */
    public BigDecimal getDepositFeeAmount() {
        return depositFeeAmount_;
    }

    /**
     * Get the depositFeePercentage property.
     *
     * @return a BigDecimal
     */
    public BigDecimal getDepositFeePercentage() {
        return depositFeePercentage_;
    }

    /**
     * Get the depositFeeType property.
     *
     * @return a String
     */
    public String getDepositFeeType() {
        return depositFeeType_;
    }

    /**
     * Returns HelpKey property.
     *
     * @return - HelpKey property.
     */
    public IFormattable getHelpKey() {
        // Returns null when no help key is configured, rather than an empty formattable.
        return helpKeyConfig_ != null ? helpKeyConfig_.getFormattable() : null;
    }

    /**
     * Returns HelpKey config.
     *
     * @return - HelpKey config.
     */
    public IFormattableConfig getHelpKeyConfig() {
        return helpKeyConfig_;
    }

    /**
     * Get the inventoryBucketId property.
     *
     * @return a String
     */
    public String getInventoryBucketId() {
        return inventoryBucketId_;
    }

    /**
     * Get the itemNotOnFileDefaultId property.
     *
     * @return a String
     */
    public String getItemNotOnFileDefaultId() {
        return itemNotOnFileDefaultId_;
    }

    /**
     * Get the notifyForItemNotOnFile property.
     *
     * @return a Boolean
     */
    public Boolean getNotifyForItemNotOnFile() {
        return notifyForItemNotOnFile_;
    }

    /***
     * Returns Text property.
     *
     * @return - Text property.
     */
    public IFormattable getText() {
        // Returns null when no text is configured.
        return textConfig_ != null ? textConfig_.getFormattable() : null;
    }

    /**
     * Returns Text config.
     *
     * @return - Text config.
     */
    public IFormattableConfig getTextConfig() {
        return textConfig_;
    }

    /**
     * Set the accountName property.
     *
     * @param argAccount a String
     */
    public void setAccountName(String argAccount) {
        accountName_ = argAccount;
    }

    /**
     * Set the allowInventoryBucketMovement property.
     *
     * @param argAllowInventoryBucketMovement a Boolean
     */
    public void setAllowInventoryBucketMovement(Boolean argAllowInventoryBucketMovement) {
        allowInventoryBucketMovement_ = argAllowInventoryBucketMovement;
    }

    /**
     * Set the allowItemNotOnFile property.
     *
     * @param argAllowItemNotOnFile a Boolean
     */
    public void setAllowItemNotOnFile(Boolean argAllowItemNotOnFile) {
        allowItemNotOnFile_ = argAllowItemNotOnFile;
    }

    /**
     * Set the allowPartialPickups property.
     *
     * @param argAllowPartialPickups a Boolean
     */
    public void setAllowPartialPickups(Boolean argAllowPartialPickups) {
        allowPartialPickups_ = argAllowPartialPickups;
    }

    /**
     * Set the color group config for this entry.
     *
     * @param colorGroupConfig the color group config
     */
    public void setColorGroupConfig(ColorGroupConfig colorGroupConfig) {
        colorGroupConfig_ = colorGroupConfig;
    }

    /**
     * Set the componentGroupConfig property.
     *
     * @param componentGroupConfig a ComponentGroupConfig
     */
    public void setComponentGroupConfig(ComponentGroupConfig componentGroupConfig) {
        componentGroupConfig_ = componentGroupConfig;
    }

    /**
     * Sets configObject property.
     *
     * @param argKey - a property name.
     * @param argValue - a property value.
     */
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Both "AccountName" and "name" set the account name. If both appear, whichever is applied
        // last wins. Every key below is matched ignoring case. Each cast throws ClassCastException
        // when the value has a different config type.
        if ("AccountName".equalsIgnoreCase(argKey) || "name".equalsIgnoreCase(argKey)) {
            setAccountName(((StringConfig) argValue).getString());
        } else if ("HelpKey".equalsIgnoreCase(argKey)) {
            setHelpKeyConfig(FormattableConfig.toFormattableConfig(argValue));
        } else if ("Text".equalsIgnoreCase(argKey)) {
            setTextConfig(FormattableConfig.toFormattableConfig(argValue));
        } else if ("ColorGroup".equalsIgnoreCase(argKey)) {
            setColorGroupConfig((ColorGroupConfig) argValue);
        } else if ("ComponentGroup".equalsIgnoreCase(argKey)) {
            setComponentGroupConfig((ComponentGroupConfig) argValue);
        } else if ("DepositFeeType".equalsIgnoreCase(argKey)) {
            setDepositFeeType(((StringConfig) argValue).getString());
        } else if ("DepositFixedAmount".equalsIgnoreCase(argKey)) {
            // The config key names the fixed amount "DepositFixedAmount", while the property is
            // depositFeeAmount. Renaming either side breaks the mapping.
            setDepositFeeAmount(ConfigUtils.toBigDecimal(argValue));
        } else if ("DepositPercentage".equalsIgnoreCase(argKey)) {
            // The config key is "DepositPercentage", while the property is depositFeePercentage.
            setDepositFeePercentage(ConfigUtils.toBigDecimal(argValue));
        } else if ("AllowItemNotOnFile".equalsIgnoreCase(argKey)) {
            setAllowItemNotOnFile(((BooleanConfig) argValue).getBoolean());
        } else if ("ItemNotOnFileDefaultId".equalsIgnoreCase(argKey)) {
            setItemNotOnFileDefaultId(((StringConfig) argValue).getString());
        } else if ("NotifyForItemNotOnFile".equalsIgnoreCase(argKey)) {
            setNotifyForItemNotOnFile(((BooleanConfig) argValue).getBoolean());
        } else if ("AllowPartialPickups".equalsIgnoreCase(argKey)) {
            setAllowPartialPickups(((BooleanConfig) argValue).getBoolean());
        } else if ("InventoryBucketId".equalsIgnoreCase(argKey)) {
            setInventoryBucketId(((StringConfig) argValue).getString());
        } else if ("AllowInventoryBucketMovement".equalsIgnoreCase(argKey)) {
            setAllowInventoryBucketMovement(((BooleanConfig) argValue).getBoolean());
        } else {
            // An unrecognised key is handed to warnUnsupported. It is not stored and no exception
            // is thrown here.
            warnUnsupported(argKey, argValue);
        }
    }

    /**
     * Set the depositFeeAmount property.
     *
     * @param argDepositFeeAmount a BigDecimal
     */
    public void setDepositFeeAmount(BigDecimal argDepositFeeAmount) {
        depositFeeAmount_ = argDepositFeeAmount;
    }

    /**
     * Set the depositFeePercentage property.
     *
     * @param argDepositFeePercentage a BigDecimal
     */
    public void setDepositFeePercentage(BigDecimal argDepositFeePercentage) {
        depositFeePercentage_ = argDepositFeePercentage;
    }

    /**
     * Set the depositFeeType property.
     *
     * @param argDepositFeeType a String
     */
    public void setDepositFeeType(String argDepositFeeType) {
        depositFeeType_ = argDepositFeeType;
    }

    /**
     * Sets HelpKey config.
     *
     * @param argConfig - a IFormattableConfig.
     */
    public void setHelpKeyConfig(IFormattableConfig argConfig) {
        helpKeyConfig_ = argConfig;
    }

    /**
     * Set the inventoryBucketId property.
     *
     * @param argInventoryBucketId a String
     */
    public void setInventoryBucketId(String argInventoryBucketId) {
        inventoryBucketId_ = argInventoryBucketId;
    }

    /**
     * Set the itemNotOnFileDefaultId property.
     *
     * @param argItemNotOnFileDefaultId a String
     */
    public void setItemNotOnFileDefaultId(String argItemNotOnFileDefaultId) {
        itemNotOnFileDefaultId_ = argItemNotOnFileDefaultId;
    }

    /**
     * Set the notifyForItemNotOnFile property.
     *
     * @param argNotifyForItemNotOnFile a Boolean
     */
    public void setNotifyForItemNotOnFile(Boolean argNotifyForItemNotOnFile) {
        notifyForItemNotOnFile_ = argNotifyForItemNotOnFile;
    }

    /**
     * Sets Text config.
     *
     * @param argConfig - a IFormattableConfig.
     */
    public void setTextConfig(IFormattableConfig argConfig) {
        textConfig_ = argConfig;
    }
}
