/*
 * Dagger factory for PermissionManager that holds a provider for the analytics tracker. Each get
 * call pulls a tracker from that provider and constructs a new manager with it.
 */
package app.permission;

import app.analytics4.AnalyticsTracker;
import dagger.internal.Provider;
import dagger.internal.Factory;

public final class PermissionManagerProvider implements Factory<PermissionManager> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private PermissionManagerProvider(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static PermissionManagerProvider create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new PermissionManagerProvider(analyticsTrackerProvider);
    }

    /**
     * Static builder that skips the provider, for callers that already hold an analytics tracker.
     */
    public static PermissionManager createPermissionManager(AnalyticsTracker analyticsTracker) {
        return new PermissionManager(analyticsTracker);
    }

    @Override
    public PermissionManager get() {
        return createPermissionManager(this.analyticsTrackerProvider.get());
    }
}
