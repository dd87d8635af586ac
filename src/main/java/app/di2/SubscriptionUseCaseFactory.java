package app.di2;

import accounts.AccountRepository;
import account.AccountSubscriptionsUseCase;

/**
 * Builds a AccountSubscriptionsUseCase from a AccountRepository.
 */
public final class SubscriptionUseCaseFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider subscriptionsProvider;

    private SubscriptionUseCaseFactory(dagger.internal.Provider subscriptionsProvider) {
        this.subscriptionsProvider = subscriptionsProvider;
    }

    public static SubscriptionUseCaseFactory create(dagger.internal.Provider subscriptionsProvider) {
        return new SubscriptionUseCaseFactory(subscriptionsProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static AccountSubscriptionsUseCase provideSubscriptionUseCase(AccountRepository subscriptionsRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindSubscriptionsUseCase(subscriptionsRepository));
    }

    @Override
    public AccountSubscriptionsUseCase get() {
        // The provider must yield a AccountRepository, or the cast throws.
        return provideSubscriptionUseCase((AccountRepository) subscriptionsProvider.get());
    }
}
