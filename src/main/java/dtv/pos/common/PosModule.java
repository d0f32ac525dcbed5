package dtv.pos.common;

import com.google.inject.AbstractModule;

import dtv.data2x.IDataServices;
import dtv.data2x.impl.DataServices;
import dtv.i18n.FormattableFactory;
import dtv.xst.crm.ILoyaltyServices;
import dtv.xst.crm.impl.InMemoryLoyaltyServices;
import dtv.pos.framework.ModeController;
import dtv.pos.iframework.IModeController;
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
        // [loyalty] the loyalty server's stand-in (stubs/), and the data services
        bind(ILoyaltyServices.class).to(InMemoryLoyaltyServices.class);
        bind(IDataServices.class).to(DataServices.class);
        // [pricing]
        bind(IModeController.class).to(ModeController.class);
        // [report UI]
        bind(IViewElementFactory.class).to(DefaultViewElementFactory.class);
    }
}
