package dtv.pos.register.cca.config;

import dtv.util.ObjectUtils;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the customer account file. Entries are collected in file order while parsing and indexed
 * by name on the first lookup.
 */
public class CustomerAccountRootConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private List<CustomerAccountConfig> custAcctConfigList_ = new ArrayList<CustomerAccountConfig>();
    private Map<CustomerAccountLookupKey,CustomerAccountConfig> custAcctConfigMap_;

    /**
     * Get customer account configuration.
     *
     * @param argCustAcctName the customer account name
     * @return config object or null if not found.
     */
    public CustomerAccountConfig getCustomerAccountConfig(String argCustAcctName) {
        // Builds the index on first use, so later calls reuse the merged entries.
        initializeConfigHash();
        return custAcctConfigMap_.get(new CustomerAccountLookupKey(argCustAcctName));
    }

    /**
     * Get an array of the defined customer account configurations.
     *
     * @return array of defined customer account configurations
     */
    public CustomerAccountConfig[] getCustomerAccountConfigs() {
        initializeConfigHash();
        // Entries sharing a name appear once, as the last such entry after cascading. The order is
        // not the file order.
        return custAcctConfigMap_.values().toArray(new CustomerAccountConfig[0]);
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.config.AbstractParentConfig#setConfigObject(java.lang.String, dtv.util.config.IConfigObject)
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Only account entries are kept; any other child goes to warnUnsupported. This must run
        // before the first lookup, because the list is null afterwards and add would throw
        // NullPointerException.
        if (argValue instanceof CustomerAccountConfig) {
            custAcctConfigList_.add((CustomerAccountConfig)argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

    /**
     * Initialize the configuration hash map.
     */
    private void initializeConfigHash() {
        // The list is consumed exactly once. After this point only the map holds the entries.
        if (custAcctConfigMap_ == null) {
            custAcctConfigMap_ = new HashMap<CustomerAccountLookupKey,CustomerAccountConfig>();
            for (int i = 0; i < custAcctConfigList_.size(); i++) {
                CustomerAccountConfig c = custAcctConfigList_.get(i);
                CustomerAccountLookupKey key =
                    new CustomerAccountLookupKey(c.getAccountName());

                // A later entry with the same name takes missing values from the earlier one.
                CustomerAccountConfig existing = custAcctConfigMap_.get(key);
                if (existing != null) {
                    // Entries are merged in file order, so each one inherits from the
                    // already-merged previous one. Example: the first entry sets a fee type and
                    // amount 5, the second sets amount 10. The map then holds the second entry
                    // with amount 10 and the first entry's fee type.
                    c.cascadeValues(existing);
                }
                // Replaces the earlier entry of the same name, so the last one in the file is the
                // one returned.
                custAcctConfigMap_.put(key, c);
            }
            // The list is no longer needed once its contents are processed.
            custAcctConfigList_ = null;
        }
    }

    /**
     * A key for looking up customer account configuration.
     */
    private class CustomerAccountLookupKey {
        /**
         * May be null. All entries without a name share one key, and therefore cascade into each
         * other.
         */
        private final String custAcctName_;

        /**
         * Constructor.
         *
         * @param argCustAcctName the customer account name
         */
        CustomerAccountLookupKey(String argCustAcctName) {
            custAcctName_ = argCustAcctName;
        }

        /**
         * {@inheritDoc}
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof CustomerAccountLookupKey)) {
                return false;
            }

            CustomerAccountLookupKey that = (CustomerAccountLookupKey)other;
            return ObjectUtils.equivalent(custAcctName_, that.custAcctName_);
        }

        /**
         * {@inheritDoc}
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            // A null name gives 37. Otherwise the hash is 13 * 37 + name.hashCode(), for example
            // "A" (65) gives 481 + 65 = 546. Names that differ only in case usually hash
            // differently, so the map does not treat them as the same account.
            int hashCode = 37;

            if (custAcctName_ != null) {
                hashCode = 13 * hashCode + custAcctName_.hashCode();
            }

            return hashCode;
        }
    }
}
