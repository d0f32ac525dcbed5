package dtv.pos.register.cca.config;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.OutputContextType;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.junit.jupiter.api.Test;

class CustomerAccountConfigHelperTest {

    private static CustomerAccountConfigHelper testFileHelper() {
        return new CustomerAccountConfigHelper() {
            @Override
            protected String getConfigFileName() {
                return "CustomerAccountTest";
            }
        };
    }

    @Test
    void allConfigsGiveOneEntryPerName() {
        Set<String> names = Arrays.stream(new CustomerAccountConfigHelper().getAllCustomerAccountConfigs())
            .map(CustomerAccountConfig::getAccountName).collect(Collectors.toSet());
        assertEquals(Set.of("LAYAWAY", "SPECIAL_ORDER"), names);
        assertEquals(2, new CustomerAccountConfigHelper().getAllCustomerAccountConfigs().length);
    }

    @Test
    void configByNameHasEveryKey() {
        CustomerAccountConfigHelper helper = new CustomerAccountConfigHelper();
        CustomerAccountConfig special = helper.getCustomerAccountConfig("SPECIAL_ORDER");
        assertEquals("Special Order", special.getText().toString(OutputContextType.VIEW));
        assertEquals("Order items that the store does not stock for a customer.",
            special.getHelpKey().toString(OutputContextType.VIEW));
        assertEquals("SPECIAL_ORDER", special.getColorGroupConfig().getString());
        assertEquals("SPECIAL_ORDER_ACCOUNT", special.getComponentGroupReference());
        assertEquals("AMOUNT", special.getDepositFeeType());
        assertEquals(new BigDecimal("20.00"), special.getDepositFeeAmount());
        assertNull(special.getDepositFeePercentage());
        assertEquals(Boolean.TRUE, special.getAllowItemNotOnFile());
        assertEquals("NOT_ON_FILE", special.getItemNotOnFileDefaultId());
        assertEquals(Boolean.TRUE, special.getNotifyForItemNotOnFile());
        assertEquals(Boolean.FALSE, special.getAllowPartialPickups());
        assertEquals("SPECIAL_ORDER", special.getInventoryBucketId());
        assertEquals(Boolean.FALSE, special.getAllowInventoryBucketMovement());

        // The second LAYAWAY entry sets the percentage and keeps the first entry's other values.
        CustomerAccountConfig layaway = helper.getCustomerAccountConfig("LAYAWAY");
        assertEquals(new BigDecimal("20"), layaway.getDepositFeePercentage());
        assertEquals(Boolean.TRUE, layaway.getAllowItemNotOnFile());
        assertEquals("Layaway", layaway.getText().toString(OutputContextType.VIEW));
        assertEquals("LAYAWAY_ACCOUNT", layaway.getComponentGroupReference());
        assertEquals(Boolean.TRUE, layaway.getAllowPartialPickups());
        assertNull(helper.getCustomerAccountConfig("NO_SUCH_ACCOUNT"));
    }

    @Test
    void laterEntriesCascadeFromTheMergedEarlierOnes() {
        CustomerAccountConfig a = testFileHelper().getCustomerAccountConfig("A");
        assertEquals("AMOUNT", a.getDepositFeeType());
        assertEquals(new BigDecimal("10"), a.getDepositFeeAmount());
        assertEquals(Boolean.FALSE, a.getAllowPartialPickups());
        assertEquals("GROUP_A", a.getComponentGroupReference());
        assertEquals(1, testFileHelper().getAllCustomerAccountConfigs().length);
    }

    @Test
    void unknownKeysAreWarnedAndDropped() {
        StringWriter log = new StringWriter();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Appender appender = WriterAppender.createAppender(null, null, log, "test", false, true);
        appender.start();
        context.getRootLogger().addAppender(appender);
        CustomerAccountConfig a;
        try {
            a = testFileHelper().getCustomerAccountConfig("A");
        } finally {
            context.getRootLogger().removeAppender(appender);
        }
        String text = log.toString();
        assertTrue(text.contains("'Bogus'") && text.contains("config/CustomerAccountTest.xml /CustomerAccountConfig/Account[3]/Bogus[1]"), text);
        assertTrue(text.contains("'Note'") && text.contains("/CustomerAccountConfig/Note[1]"), text);
        assertNull(a.getItemNotOnFileDefaultId());
        assertNull(a.getInventoryBucketId());
        assertNull(a.getTextConfig());
    }
}
