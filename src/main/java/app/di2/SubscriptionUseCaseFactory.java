package app.di2;

import subscriptions.SubscriptionsRepository;
import subscriptionrules.SubscriptionUseCase;

/**
 * Builds a SubscriptionUseCase from a SubscriptionsRepository.
 */
public final class SubscriptionUseCaseFactory implements sz.d_2 {

    private final sz.i_2 subscriptionsProvider;

    private SubscriptionUseCaseFactory(sz.i_2 subscriptionsProvider) {
        this.subscriptionsProvider = subscriptionsProvider;
    }

    public static SubscriptionUseCaseFactory create(sz.i_2 subscriptionsProvider) {
        return new SubscriptionUseCaseFactory(subscriptionsProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static SubscriptionUseCase provideSubscriptionUseCase(SubscriptionsRepository subscriptionsRepository) {
        return sz.h_2.f(AppModule2.Companion.provideSubscriptionUseCase(subscriptionsRepository));
    }

    @Override
    public SubscriptionUseCase get() {
        // The provider must yield a SubscriptionsRepository, or the cast throws.
        return provideSubscriptionUseCase((SubscriptionsRepository) subscriptionsProvider.get());
    }
}
