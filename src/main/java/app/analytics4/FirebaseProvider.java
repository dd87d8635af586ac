package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;

import di.DependencyProvider;
import di.Provider;

/**
 * Despite the class name, this builds a UserPropertiesTracker from the FirebaseAnalytics instance,
 * a new one on each get().
 */
public final class FirebaseProvider implements Provider {
    private final DependencyProvider analyticsProvider;

    private FirebaseProvider(DependencyProvider analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static FirebaseProvider create(DependencyProvider analyticsProvider) {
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
