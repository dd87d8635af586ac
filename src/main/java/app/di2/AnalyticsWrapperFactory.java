/*
 * Dagger factory that turns a FirebaseAnalytics instance into a FirebaseAnalyticsTracker via
 * AnalyticsModule.INSTANCE.provideFirebaseAnalyticsUseCase. get() takes the instance from
 * analyticsProvider and routes it through the static method.
 */
package app.di2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.core.util.FirebaseAnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsWrapperFactory
        implements Factory {
    private final Provider analyticsProvider;

    private AnalyticsWrapperFactory(Provider analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static AnalyticsWrapperFactory create(Provider analyticsProvider) {
        return new AnalyticsWrapperFactory(analyticsProvider);
    }

    /**
     * Static form for callers that already hold a FirebaseAnalytics instance; the result is cast
     * after Preconditions.checkNotNullFromProvides.
     */
    public static FirebaseAnalyticsTracker provideAnalyticsWrapper(FirebaseAnalytics firebaseAnalytics) {
        // The module is reached through its INSTANCE field rather than a stored reference, so this
        // factory holds only the provider; a null result throws NullPointerException.
        return (FirebaseAnalyticsTracker) Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideFirebaseAnalyticsUseCase(firebaseAnalytics));
    }

    @Override
    public FirebaseAnalyticsTracker get() {
        return provideAnalyticsWrapper((FirebaseAnalytics) analyticsProvider.get());
    }
}
