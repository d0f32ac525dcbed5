package dtv.pos.iframework.security;

import java.util.List;

/**
 * Makes the authentication modules of a type.
 */
public interface IAuthenticationModuleFactory {
    /** The modules of the {@link IAuthenticationModule.AuthenticationModuleType} of that name. */
    List<IAuthenticationModule> createModules(String argType);
}
