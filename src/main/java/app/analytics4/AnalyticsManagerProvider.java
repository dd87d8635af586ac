package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.repository.AccountManager;

import di.DependencyProvider;
import di.Provider;

/**
 * Builds a new FirebaseTracker on each get(), resolving both dependencies at call time in the
 * order analytics, then account manager.
 */
public final class AnalyticsManagerProvider implements Provider {
    private final DependencyProvider analyticsProvider;
    private final DependencyProvider accountManagerProvider;

    private AnalyticsManagerProvider(DependencyProvider analyticsProvider, DependencyProvider accountManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AnalyticsManagerProvider create(DependencyProvider analyticsProvider,
            DependencyProvider accountManagerProvider) {
        return new AnalyticsManagerProvider(analyticsProvider, accountManagerProvider);
    }

    /**
     * Static so callers can build a FirebaseTracker directly without going through the provider.
     */
    public static FirebaseTracker provide(FirebaseAnalytics analytics,
            AccountManager accountManager) {
        return new FirebaseTracker(analytics, accountManager);
    }

    @Override
    public FirebaseTracker get() {
        return provide((FirebaseAnalytics) analyticsProvider.get(), (AccountManager) accountManagerProvider.get());
    }
}
