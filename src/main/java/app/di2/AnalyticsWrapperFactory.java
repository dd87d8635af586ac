package app.di2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.core.util.FirebaseAnalyticsTracker;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a FirebaseAnalyticsTracker that wraps FirebaseAnalytics through AnalyticsModule.
 */
public final class AnalyticsWrapperFactory
        implements d_2 {
    private final i_2 analyticsProvider;

    private AnalyticsWrapperFactory(i_2 analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static AnalyticsWrapperFactory create(i_2 analyticsProvider) {
        return new AnalyticsWrapperFactory(analyticsProvider);
    }

    /**
     * Static form for callers that already hold a FirebaseAnalytics instance; the result is cast
     * after h_2.f.
     */
    public static FirebaseAnalyticsTracker provideAnalyticsWrapper(FirebaseAnalytics firebaseAnalytics) {
        return (FirebaseAnalyticsTracker) h_2.f(AnalyticsModule.INSTANCE.provideFirebaseAnalyticsUseCase(firebaseAnalytics));
    }

    /**
     * analyticsProvider must yield a FirebaseAnalytics instance, or the cast throws
     * ClassCastException.
     */
    @Override
    public FirebaseAnalyticsTracker get() {
        return provideAnalyticsWrapper((FirebaseAnalytics) analyticsProvider.get());
    }
}
