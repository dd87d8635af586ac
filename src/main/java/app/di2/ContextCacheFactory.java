package app.di2;

import android.content.Context;
import assessment.TrafficIdentifier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a TrafficIdentifier built by AppServicesModule.provideContextService from a Context.
 */
public final class ContextCacheFactory implements Factory {
    private final AppServicesModule module;
    private final Provider contextProvider;

    /**
     * Private so that instances are made only through create().
     */
    private ContextCacheFactory(AppServicesModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextCacheFactory create(AppServicesModule module, Provider contextProvider) {
        return new ContextCacheFactory(module, contextProvider);
    }

    /**
     * Static entry point, so callers that already hold a Context can skip the provider field. The
     * module result is passed through Preconditions.checkNotNullFromProvides and then cast.
     */
    public static TrafficIdentifier provideCache(AppServicesModule module, Context context) {
        return (TrafficIdentifier) Preconditions.checkNotNullFromProvides(module.provideContextService(context));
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
