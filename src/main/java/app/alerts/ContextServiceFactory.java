package app.alerts;

import android.content.Context;

import sz.DependencyProvider;
import sz.Provider;

/**
 * Provider that builds a new AppContextHolder on every get(), taking the Context from the supplied
 * dependency provider at call time.
 */
public final class ContextServiceFactory implements Provider<AppContextHolder> {
    private final DependencyProvider<Context> contextProvider;

    private ContextServiceFactory(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        return provideHolder(this.contextProvider.get());
    }

    public static ContextServiceFactory create(DependencyProvider<Context> contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    /**
     * Static so the holder can be built directly from a Context without a factory instance.
     */
    public static AppContextHolder provideHolder(Context context) {
        return new AppContextHolder(context);
    }
}
