/*
 * Dagger factory that builds a FirebaseTracker from a FirebaseAnalytics and an AccountManager.
 * create stores the two upstream providers; each get reads both, casts them, and passes them to
 * the static provide, which makes a new tracker on every call.
 */
package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.repository.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsManagerProvider implements Factory {
    private final Provider analyticsProvider;
    private final Provider accountManagerProvider;

    private AnalyticsManagerProvider(Provider analyticsProvider, Provider accountManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AnalyticsManagerProvider create(Provider analyticsProvider,
            Provider accountManagerProvider) {
        return new AnalyticsManagerProvider(analyticsProvider, accountManagerProvider);
    }

    public static FirebaseTracker provide(FirebaseAnalytics analytics,
            AccountManager accountManager) {
        return new FirebaseTracker(analytics, accountManager);
    }

    @Override
    public FirebaseTracker get() {
        // Raw providers mean a value of the wrong type fails here with ClassCastException.
        return provide((FirebaseAnalytics) analyticsProvider.get(), (AccountManager) accountManagerProvider.get());
    }
}
