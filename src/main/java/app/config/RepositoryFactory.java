/*
 * Provider that builds a new ShareMediaViewModel each time get is called. The router comes from
 * the wrapped DependencyProvider, and newInstance does the construction.
 */
package app.config;

import app.share.ShareMediaDestinationRouter;

import sz.DependencyProvider;
import sz.Provider;

public final class RepositoryFactory implements Provider {
    private final DependencyProvider provider;

    private RepositoryFactory(final DependencyProvider provider) {
        this.provider = provider;
    }

    public static RepositoryFactory create(final DependencyProvider provider) {
        return new RepositoryFactory(provider);
    }

    public static ShareMediaViewModel newInstance(final ShareMediaDestinationRouter shareMediaDestinationRouter) {
        return new ShareMediaViewModel(shareMediaDestinationRouter);
    }

    @Override
    public ShareMediaViewModel get() {
        // Casts the dependency's result, so a provider that yields a different type throws
        // ClassCastException here.
        return newInstance((ShareMediaDestinationRouter)provider.get());
    }
}
