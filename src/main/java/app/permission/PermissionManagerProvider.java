package app.permission;

import app.analytics4.AnalyticsTracker;
import providers.DependencyProvider;
import providers.Provider;

/**
 * Builds a new PermissionManager on each get, resolving its tracker from the dependency provider
 * at that time.
 */
public final class PermissionManagerProvider implements Provider<PermissionManager> {
    private final DependencyProvider<AnalyticsTracker> helperFactoryProvider;

    private PermissionManagerProvider(DependencyProvider<AnalyticsTracker> helperFactoryProvider) {
        this.helperFactoryProvider = helperFactoryProvider;
    }

    public static PermissionManagerProvider create(DependencyProvider<AnalyticsTracker> helperFactoryProvider) {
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
