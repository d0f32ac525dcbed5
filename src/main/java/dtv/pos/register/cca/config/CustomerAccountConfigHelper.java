package dtv.pos.register.cca.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Loads the "CustomerAccountConfig" file and exposes its account entries, resolved by name.
 */
public class CustomerAccountConfigHelper extends ConfigHelper<CustomerAccountRootConfig> {
   /**
    * Get all CustomerAccountConfig instances.
    *
    * @return the array of configs.
    */
   public CustomerAccountConfig[] getAllCustomerAccountConfigs() {
       // Holds one entry per distinct account name. The order follows the hash map, not the file.
       return getRootConfig().getCustomerAccountConfigs();
   }

   /**
    * Get the CustomerAccountConfig instance for the given customer account name
    *
    * @param argCustAcctName the customer account name
    * @return the config or {@code null} if not found for the given name.
    */
   public CustomerAccountConfig getCustomerAccountConfig(String argCustAcctName) {
       return getRootConfig().getCustomerAccountConfig(argCustAcctName);
   }

    /**
     * {@inheritDoc}
     *
     * @see
     * dtv.util.config.ConfigHelper#getConfigFileName()
     */
   @Override
    protected String getConfigFileName() {
        return "CustomerAccountConfig";
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.config.ConfigHelper#getConfigObject(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        // The dtype is matched ignoring case. Any dtype other than root or account is created by
        // the superclass.
        if ("root".equalsIgnoreCase(argDtype)) {
            return new CustomerAccountRootConfig();
        } else if ("account".equalsIgnoreCase(argDtype)) {
            return new CustomerAccountConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }
}
