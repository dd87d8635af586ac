package app.analytics4;

import android.content.Context;

import di.DependencyProvider;
import di.Provider;

/**
 * Hands out a new BrazeManager on every get(); the Context is resolved from the provider on each
 * call, not cached.
 */
public final class ContextBoundProvider implements Provider {
    private final DependencyProvider contextProvider;

    private ContextBoundProvider(DependencyProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundProvider create(DependencyProvider contextProvider) {
        return new ContextBoundProvider(contextProvider);
    }

    /**
     * Static so callers can build a BrazeManager directly without going through the provider.
     */
    public static BrazeManager provide(Context context) {
        return new BrazeManager(context);
    }

    @Override
    public BrazeManager get() {
        return provide((Context) contextProvider.get());
    }
}
