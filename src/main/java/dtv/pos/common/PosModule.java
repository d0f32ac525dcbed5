package dtv.pos.common;

import com.google.inject.AbstractModule;

import dtv.i18n.FormattableFactory;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.ItemLocator;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.IAuthFactory;

/**
 * The library's one Guice module: binds every injected type to the project's implementation (or
 * to the stand-in, for a host that is not part of the library).
 */
public class PosModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(FormattableFactory.class).toInstance(FormattableFactory.getInstance());
        // [tenders]
        bind(IAuthFactory.class).to(AuthFactory.class);
        bind(IItemLocator.class).to(ItemLocator.class);
    }
}
