package app.di2;

import android.content.Context;
import app.location2.GeocoderFactory;

/**
 * Builds a GeocoderFactory from AppServicesModule.provideContextHelper.
 */
public final class ContextTrackerFactory implements sz.d_2 {

    private final AppServicesModule dataModule;

    private final sz.i_2 contextProvider;

    private ContextTrackerFactory(AppServicesModule dataModule,
                                  sz.i_2 contextProvider) {
        this.dataModule = dataModule;
        this.contextProvider = contextProvider;
    }

    public static ContextTrackerFactory create(AppServicesModule dataModule,
                                               sz.i_2 contextProvider) {
        return new ContextTrackerFactory(dataModule, contextProvider);
    }

    /**
     * The Context is fetched fresh on each get() and is not stored by this factory.
     */
    public static GeocoderFactory provideContextTracker(AppServicesModule instance, Context context) {
        return sz.h_2.f(instance.provideContextHelper(context));
    }

    @Override
    public GeocoderFactory get() {
        // The provider must yield a Context, or the cast throws.
        return provideContextTracker(dataModule, (Context) contextProvider.get());
    }
}
