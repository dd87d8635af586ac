package app.di2;

import subscriptionrules.SubscriptionPolicy;
import policysources.SubscriptionPolicySource;

/**
 * Builds a SubscriptionPolicy from a SubscriptionPolicySource.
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
    public static SubscriptionPolicy provideSubscriptionPolicy(SubscriptionPolicySource subscriptionPolicySource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Companion.provideSubscriptionPolicy(subscriptionPolicySource));
    }

    @Override
    public SubscriptionPolicy get() {
        // The provider must yield a SubscriptionPolicySource, or the cast throws.
        return provideSubscriptionPolicy((SubscriptionPolicySource) subscriptionProvider.get());
    }
}
