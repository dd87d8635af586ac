package app.analytics4;

import com.braze.Braze;

import di.DependencyProvider;
import di.Provider;

/**
 * Wraps the resolved Braze instance in a new BrazeTracker on each get().
 */
public final class BrazeProvider implements Provider {
    private final DependencyProvider brazeProvider;

    private BrazeProvider(DependencyProvider brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    public static BrazeProvider create(DependencyProvider brazeProvider) {
        return new BrazeProvider(brazeProvider);
    }

    public static BrazeTracker provide(Braze braze) {
        return new BrazeTracker(braze);
    }

    @Override
    public BrazeTracker get() {
        return provide((Braze) brazeProvider.get());
    }
}
