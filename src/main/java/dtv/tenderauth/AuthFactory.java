package dtv.tenderauth;

import dtv.pos.common.ConfigurationMgr;

import java.util.Arrays;

/**
 * The library's authorization processes. Any non-empty method code has one; it uses tokens when
 * the setting {@code dtv.tokenizedAuthMethods} (a comma-separated list) names the code.
 */
public class AuthFactory implements IAuthFactory {

    @Override
    public IAuthProcess getAuthProcess(String argAuthMethodCode) {
        if (argAuthMethodCode == null || argAuthMethodCode.isBlank()) {
            return null;
        }
        boolean tokenized = Arrays.stream(ConfigurationMgr.getString("dtv.tokenizedAuthMethods").split(","))
            .anyMatch(code -> code.trim().equalsIgnoreCase(argAuthMethodCode.trim()));
        return () -> tokenized;
    }
}
