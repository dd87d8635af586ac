package app.di2;

import subscriptionrules.SubscriptionPolicy;
import policysources.SubscriptionPolicySource;

/**
 * Builds a SubscriptionPolicy from a SubscriptionPolicySource.
 */
public final class SubscriptionPolicyFactory implements sz.d_2 {

    private final sz.i_2 subscriptionProvider;

    private SubscriptionPolicyFactory(sz.i_2 subscriptionProvider) {
        this.subscriptionProvider = subscriptionProvider;
    }

    public static SubscriptionPolicyFactory create(sz.i_2 subscriptionProvider) {
        return new SubscriptionPolicyFactory(subscriptionProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static SubscriptionPolicy provideSubscriptionPolicy(SubscriptionPolicySource subscriptionPolicySource) {
        return sz.h_2.f(AppModule2.Companion.provideSubscriptionPolicy(subscriptionPolicySource));
    }

    @Override
    public SubscriptionPolicy get() {
        // The provider must yield a SubscriptionPolicySource, or the cast throws.
        return provideSubscriptionPolicy((SubscriptionPolicySource) subscriptionProvider.get());
    }
}
