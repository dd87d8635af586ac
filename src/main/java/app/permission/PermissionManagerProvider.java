package app.permission;

import app.analytics4.AnalyticsTracker;
import dagger.internal.Provider;
import dagger.internal.Factory;

/**
 * Builds a new PermissionManager on each get, resolving its tracker from the dependency provider
 * at that time.
 */
public final class PermissionManagerProvider implements Factory<PermissionManager> {
    private final Provider<AnalyticsTracker> helperFactoryProvider;

    private PermissionManagerProvider(Provider<AnalyticsTracker> helperFactoryProvider) {
        this.helperFactoryProvider = helperFactoryProvider;
    }

    public static PermissionManagerProvider create(Provider<AnalyticsTracker> helperFactoryProvider) {
        return new PermissionManagerProvider(helperFactoryProvider);
    }

    public static PermissionManager createPermissionManager(AnalyticsTracker analyticsTracker) {
        return new PermissionManager(analyticsTracker);
    }

    @Override
    public PermissionManager get() {
        // The tracker is fetched lazily per call, not once at construction.
        return createPermissionManager(this.helperFactoryProvider.get());
    }
}
