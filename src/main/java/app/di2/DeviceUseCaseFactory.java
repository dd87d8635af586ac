/*
 * Dagger factory that yields a SuspendAction by passing the BillingRepository from
 * repositoryProvider to AppModule2.Providers.bindStoreSubscriptionUseCase.
 */
package app.di2;

import app.billing4.BillingRepository;
import app.coroutine.SuspendAction;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceUseCaseFactory
        implements Factory {
    private final Provider repositoryProvider;

    private DeviceUseCaseFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DeviceUseCaseFactory create(Provider repositoryProvider) {
        return new DeviceUseCaseFactory(repositoryProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before the cast to SuspendAction.
     */
    public static SuspendAction provideDeviceUseCase(BillingRepository billingRepository) {
        return (SuspendAction) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindStoreSubscriptionUseCase(billingRepository));
    }

    @Override
    public SuspendAction get() {
        // The provider is queried on every call; its value must be a BillingRepository or the cast
        // throws ClassCastException.
        return provideDeviceUseCase((BillingRepository) repositoryProvider.get());
    }
}
