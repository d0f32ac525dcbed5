package dtv.pos.common;

import com.google.inject.AbstractModule;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.ui.listview.config.DefaultViewElementFactory;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;

/**
 * The library's one Guice module: binds every injected type to the project's implementation (or
 * to the stand-in, for a host that is not part of the library).
 */
public class PosModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(FormattableFactory.class).toInstance(FormattableFactory.getInstance());
        bind(IViewElementFactory.class).to(DefaultViewElementFactory.class);
    }
}
