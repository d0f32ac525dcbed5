package dtv.pos.security;

import dtv.pos.iframework.security.IAuthenticationModule;
import dtv.pos.iframework.security.IAuthenticationModule.AuthenticationModuleType;
import dtv.pos.iframework.security.IAuthenticationModuleFactory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes authentication modules through the injector: STANDARD is the database module.
 */
public class AuthenticationModuleFactory implements IAuthenticationModuleFactory {
    @Inject private Provider<DatabaseAuthenticationModule> databaseModule_;

    @Override
    public List<IAuthenticationModule> createModules(String argType) {
        // valueOf rejects a name that is no type; STANDARD is the only one.
        AuthenticationModuleType.valueOf(argType);
        return List.of(databaseModule_.get());
    }
}
