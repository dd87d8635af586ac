/*
 * Dagger factory for UserPropertiesTracker: create keeps the FirebaseAnalytics provider, and each
 * get reads it, casts it, and builds a new tracker through the static provide, which callers
 * holding an instance can use directly.
 */
package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseProvider implements Factory {
    private final Provider analyticsProvider;

    private FirebaseProvider(Provider analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static FirebaseProvider create(Provider analyticsProvider) {
        return new FirebaseProvider(analyticsProvider);
    }

    public static UserPropertiesTracker provide(FirebaseAnalytics analytics) {
        return new UserPropertiesTracker(analytics);
    }

    @Override
    public UserPropertiesTracker get() {
        return provide((FirebaseAnalytics) analyticsProvider.get());
    }
}
