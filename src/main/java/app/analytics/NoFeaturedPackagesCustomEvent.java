/*
 * Singleton custom event named NO_FEATURED_PACKAGES_V2; getParams is inherited and returns only
 * the entry type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class NoFeaturedPackagesCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "NO_FEATURED_PACKAGES_V2";
    public static final NoFeaturedPackagesCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private NoFeaturedPackagesCustomEvent() {
    }

    static {
        INSTANCE = new NoFeaturedPackagesCustomEvent();
    }
}
