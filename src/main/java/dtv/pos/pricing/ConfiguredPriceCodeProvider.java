package dtv.pos.pricing;

import dtv.pos.common.ConfigurationMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The price types of the setting {@code dtv.priceCodes} (comma-separated), highest priority first:
 * by default a promotion price before the regular price.
 */
public class ConfiguredPriceCodeProvider implements IPriceCodeProvider {

    @Override
    public List<String> getApplicablePriceCodes() {
        List<String> codes = new ArrayList<>();
        for (String code : ConfigurationMgr.getString("dtv.priceCodes").split(",")) {
            if (!code.isBlank()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
