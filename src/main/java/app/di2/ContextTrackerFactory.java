/*
 * Supplies a GeocoderFactory to a Dagger graph by passing a Context from its provider to
 * AppServicesModule.provideContextHelper.
 */
package app.di2;

import android.content.Context;
import app.location2.GeocoderFactory;

public final class ContextTrackerFactory implements dagger.internal.Factory {

    /**
     * Module instance whose provideContextHelper builds each result.
     */
    private final AppServicesModule dataModule;

    private final dagger.internal.Provider contextProvider;

    private ContextTrackerFactory(AppServicesModule dataModule,
                                  dagger.internal.Provider contextProvider) {
        this.dataModule = dataModule;
        this.contextProvider = contextProvider;
    }

    public static ContextTrackerFactory create(AppServicesModule dataModule,
                                               dagger.internal.Provider contextProvider) {
        return new ContextTrackerFactory(dataModule, contextProvider);
    }

    /**
     * Static so the result can be built without a factory; a null from the module throws
     * NullPointerException.
     */
    public static GeocoderFactory provideContextTracker(AppServicesModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context));
    }

    @Override
    public GeocoderFactory get() {
        // The context is read fresh on every call.
        return provideContextTracker(dataModule, (Context) contextProvider.get());
    }
}
