/*
 * Dagger factory for BrazeTracker: create keeps the provider of the Braze instance, and each get
 * casts its current value and wraps it in a new tracker through the static provide.
 */
package app.analytics4;

import com.braze.Braze;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrazeProvider implements Factory {
    private final Provider brazeProvider;

    private BrazeProvider(Provider brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    public static BrazeProvider create(Provider brazeProvider) {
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
