package dtv.util.temp;

import com.google.inject.Guice;
import com.google.inject.Injector;

import dtv.pos.common.PosModule;

/**
 * The library's one injector, built from {@link PosModule} on first use. Objects made with
 * {@code new} get their {@code @Inject} fields filled here; classes that the injector makes are got
 * from {@link #getInstance(Class)}.
 */
public final class InjectionHammer {
    private static Injector injector_;

    private static synchronized Injector getInjector() {
        if (injector_ == null) {
            injector_ = Guice.createInjector(new PosModule());
        }
        return injector_;
    }

    /** Fills the {@code @Inject} fields of an object made with {@code new}. */
    public static void forceAtInjectProcessing(Object argObject) {
        getInjector().injectMembers(argObject);
    }

    /** The injector's instance of a type. */
    public static <T> T getInstance(Class<T> argType) {
        return getInjector().getInstance(argType);
    }

    private InjectionHammer() {}
}
