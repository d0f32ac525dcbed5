/*
 * Tells Guice which class to build for each interface the library injects, so code asks the
 * injector for an interface and gets the class bound here. A linked binding creates a new object
 * per injection unless the target class carries @Singleton, as ModeController and SecurityMgr do,
 * which makes one per injector. Two bindings differ: the formattable factory is bound to its
 * existing static instance, and the password-storage worker is reachable only through its name.
 */
package dtv.pos.common;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import dtv.data2x.IDataServices;
import dtv.data2x.impl.DataServices;
import dtv.hardware.HardwareMgr;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.DtvBiometricDevice;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.i18n.FormattableFactory;
import dtv.jmx.html.IJmxAuthenticator;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.security.SecurityMgr;
import dtv.pos.framework.ui.listview.config.DefaultViewElementFactory;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.security.IAuthenticationModuleFactory;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.ItemLocator;
import dtv.pos.security.AuthenticationModuleFactory;
import dtv.pos.security.JmxAuthenticator;
import dtv.pos.security.PasswordStorageFileWorker;
import dtv.pos.tender.TenderHelper;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.IAuthFactory;
import dtv.xst.crm.ILoyaltyServices;
import dtv.xst.crm.impl.InMemoryLoyaltyServices;

import javax.inject.Singleton;

import oracle.retail.xstore.passwd.IPasswordHasherSet;
import oracle.retail.xstore.passwd.PasswordHasherSet;

/**
 * The library's one Guice module: binds every injected type to the project's implementation (or
 * to the stand-in, for a host that is not part of the library).
 */
public class PosModule extends AbstractModule {
    @Override
    protected void configure() {
        // Binds the object that getInstance returns, so code that injects the factory and code
        // that calls getInstance use the same object.
        bind(FormattableFactory.class).toInstance(FormattableFactory.getInstance());
        // the loyalty server's stand-in (stubs/)
        bind(ILoyaltyServices.class).to(InMemoryLoyaltyServices.class);
        bind(IDataServices.class).to(DataServices.class);
        // ModeController is @Singleton, so every injection of IModeController gets the same
        // controller and thus the same station model.
        bind(IModeController.class).to(ModeController.class);
        bind(IViewElementFactory.class).to(DefaultViewElementFactory.class);
        // log-in security; the device layer's stand-ins (stubs/)
        bind(IEmployeeHelper.class).to(EmployeeHelper.class);
        // SecurityMgr is @Singleton, so the log-in retry counts and failure reason it keeps are
        // shared by every class that injects ISecurityMgr.
        bind(ISecurityMgr.class).to(SecurityMgr.class);
        bind(IAuthenticationModuleFactory.class).to(AuthenticationModuleFactory.class);
        bind(IPasswordHasherSet.class).to(PasswordHasherSet.class);
        // An injection point must ask for IWorker with @Named("createPasswordStorageFileWorker");
        // a plain IWorker has no binding in this module.
        bind(IWorker.class).annotatedWith(Names.named("createPasswordStorageFileWorker")).to(PasswordStorageFileWorker.class);
        bind(IJmxAuthenticator.class).to(JmxAuthenticator.class);
        bind(IHardwareMgr.class).to(HardwareMgr.class);
        bind(IDtvBiometricDevice.class).to(DtvBiometricDevice.class);
        // tenders: one TenderHelper, loaded once by init()
        bind(TenderHelper.class).in(Singleton.class);
        bind(IAuthFactory.class).to(AuthFactory.class);
        bind(IItemLocator.class).to(ItemLocator.class);
    }
}
