package app.di2;

import account.AssignedNumbersUseCase;
import numbers.PhoneNumberRepositoryV2;

/**
 * Builds a AssignedNumbersUseCase from a PhoneNumberRepositoryV2.
 */
public final class SubscriptionPolicyFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider subscriptionProvider;

    private SubscriptionPolicyFactory(dagger.internal.Provider subscriptionProvider) {
        this.subscriptionProvider = subscriptionProvider;
    }

    public static SubscriptionPolicyFactory create(dagger.internal.Provider subscriptionProvider) {
        return new SubscriptionPolicyFactory(subscriptionProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static AssignedNumbersUseCase provideSubscriptionPolicy(PhoneNumberRepositoryV2 subscriptionPolicySource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindSubscribedUseCase(subscriptionPolicySource));
    }

    @Override
    public AssignedNumbersUseCase get() {
        // The provider must yield a PhoneNumberRepositoryV2, or the cast throws.
        return provideSubscriptionPolicy((PhoneNumberRepositoryV2) subscriptionProvider.get());
    }
}
