/*
 * Supplies FirebaseAnalytics to a Dagger graph: get() reads a Context from its provider and passes
 * it to AppModule.createFirebaseAnalytics through provideFirebaseAnalytics.
 */
package app.di2;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsFactory implements dagger.internal.Factory {

    private final AppModule appModule;

    /**
     * Yields the Android Context handed to createFirebaseAnalytics.
     */
    private final dagger.internal.Provider contextProvider;

    private FirebaseAnalyticsFactory(AppModule appModule,
                                     dagger.internal.Provider contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static FirebaseAnalyticsFactory create(AppModule appModule,
                                                  dagger.internal.Provider contextProvider) {
        return new FirebaseAnalyticsFactory(appModule, contextProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        // The context is fetched on each call; a null from the module throws NullPointerException
        // rather than being returned.
        return provideFirebaseAnalytics(appModule, (Context) contextProvider.get());
    }
}
