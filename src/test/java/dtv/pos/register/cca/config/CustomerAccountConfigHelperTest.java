/*
 * Tests reading customer account configs: entries with the same account name merge into one, a
 * name lookup returns the merged entry or null, and later entries cascade over earlier ones. The
 * default file is used except where an anonymous subclass overrides the file name.
 */
package dtv.pos.register.cca.config;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CustomerAccountConfigHelperTest {

    private static CustomerAccountConfigHelper testFileHelper() {
        // Overriding the file name points the helper at the test config instead of the default
        // one.
        return new CustomerAccountConfigHelper() {
            @Override
            protected String getConfigFileName() {
                return "CustomerAccountTest";
            }
        };
    }

    @Test
    void allConfigsGiveOneEntryPerName() {
        // Comparing names as a set, together with the length check below, shows that repeated
        // names collapse to one config each.
        Set<String> names = Arrays.stream(new CustomerAccountConfigHelper().getAllCustomerAccountConfigs())
            .map(CustomerAccountConfig::getAccountName).collect(Collectors.toSet());
        assertEquals(Set.of("LAYAWAY", "SPECIAL_ORDER"), names);
        assertEquals(2, new CustomerAccountConfigHelper().getAllCustomerAccountConfigs().length);
    }

    @Test
    void configByName() {
        CustomerAccountConfigHelper helper = new CustomerAccountConfigHelper();
        CustomerAccountConfig special = helper.getCustomerAccountConfig("SPECIAL_ORDER");
        assertEquals("Special Order", special.getText().toString(OutputContextType.VIEW));
        // The deposit fee comes back as 20.00 and the display text is resolved in the view
        // context.
        assertEquals(new BigDecimal("20.00"), special.getDepositFeeAmount());

        // The second LAYAWAY entry sets the percentage and keeps the first entry's other values.
        CustomerAccountConfig layaway = helper.getCustomerAccountConfig("LAYAWAY");
        assertEquals(new BigDecimal("20"), layaway.getDepositFeePercentage());
        assertEquals("PERCENT", layaway.getDepositFeeType());
        // An unknown name gives null.
        assertNull(helper.getCustomerAccountConfig("NO_SUCH_ACCOUNT"));
    }

    @Test
    void laterEntriesCascadeFromTheMergedEarlierOnes() {
        // One merged config A carries the type, amount, partial pickup flag and group reference
        // from successive entries, and the file yields only that one config.
        CustomerAccountConfig a = testFileHelper().getCustomerAccountConfig("A");
        assertEquals("AMOUNT", a.getDepositFeeType());
        assertEquals(new BigDecimal("10"), a.getDepositFeeAmount());
        assertEquals(Boolean.FALSE, a.getAllowPartialPickups());
        assertEquals("GROUP_A", a.getComponentGroupReference());
        assertEquals(1, testFileHelper().getAllCustomerAccountConfigs().length);
    }
}
