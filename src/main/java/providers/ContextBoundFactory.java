/*
 * Builds a ContextBound around the Context that its Provider supplies.
 */
package providers;

import android.content.Context;

import provider.Provider;

import factory.Factory;

public final class ContextBoundFactory implements Factory {
    private final Provider contextProvider;

    public ContextBoundFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundFactory create(Provider contextProvider) {
        return new ContextBoundFactory(contextProvider);
    }

    public static ContextBound createWithContext(Context context) {
        return new ContextBound(context);
    }

    @Override
    public ContextBound get() {
        // Fetches the context on every call, so each get returns a new ContextBound; a value that
        // is not a Context fails at the cast.
        return createWithContext((Context)this.contextProvider.get());
    }
}
