package app.di2;

import android.content.Context;
import assessment.TrafficIdentifier;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a TrafficIdentifier built by AppServicesModule.provideContextService from a Context.
 */
public final class ContextCacheFactory implements d_2 {
    private final AppServicesModule module;
    private final i_2 contextProvider;

    /**
     * Private so that instances are made only through create().
     */
    private ContextCacheFactory(AppServicesModule module, i_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextCacheFactory create(AppServicesModule module, i_2 contextProvider) {
        return new ContextCacheFactory(module, contextProvider);
    }

    /**
     * Static entry point, so callers that already hold a Context can skip the provider field. The
     * module result is passed through h_2.f and then cast.
     */
    public static TrafficIdentifier provideCache(AppServicesModule module, Context context) {
        return (TrafficIdentifier) h_2.f(module.provideContextService(context));
    }

    /**
     * Reads the context provider on every call; its value must be a Context, or the cast throws
     * ClassCastException.
     */
    @Override
    public TrafficIdentifier get() {
        return provideCache(module, (Context) contextProvider.get());
    }
}
