/*
 * Dagger factory that builds an AppContextHolder from a Context provider.
 */
package app.alerts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;


public final class ContextServiceFactory implements Factory<AppContextHolder> {
    private final Provider<Context> contextProvider;

    private ContextServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        // Asks the provider for a Context on each get call, so each call returns a new holder.
        return provideHolder(this.contextProvider.get());
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    public static AppContextHolder provideHolder(Context context) {
        return new AppContextHolder(context);
    }
}
