/*
 * Dagger factory for BrazeManager: create stores a Context provider, and each get casts that
 * provider's value to Context and hands it to the static provide, which builds a new BrazeManager
 * per call.
 */
package app.analytics4;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextBoundProvider implements Factory {
    private final Provider contextProvider;

    private ContextBoundProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundProvider create(Provider contextProvider) {
        return new ContextBoundProvider(contextProvider);
    }

    public static BrazeManager provide(Context context) {
        return new BrazeManager(context);
    }

    @Override
    public BrazeManager get() {
        return provide((Context) contextProvider.get());
    }
}
