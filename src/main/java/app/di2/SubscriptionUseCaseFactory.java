package app.di2;

import subscriptions.SubscriptionsRepository;
import subscriptionrules.SubscriptionUseCase;

/**
 * Builds a SubscriptionUseCase from a SubscriptionsRepository.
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
    public static SubscriptionUseCase provideSubscriptionUseCase(SubscriptionsRepository subscriptionsRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Companion.provideSubscriptionUseCase(subscriptionsRepository));
    }

    @Override
    public SubscriptionUseCase get() {
        // The provider must yield a SubscriptionsRepository, or the cast throws.
        return provideSubscriptionUseCase((SubscriptionsRepository) subscriptionsProvider.get());
    }
}
