package app.di2;

import app.billing4.BillingRepository;
import app.coroutine.SuspendAction;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a SuspendAction from a BillingRepository through
 * AppModule2.instance.provideDeviceUseCase.
 */
public final class DeviceUseCaseFactory
        implements d_2 {
    private final i_2 repositoryProvider;

    private DeviceUseCaseFactory(i_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DeviceUseCaseFactory create(i_2 repositoryProvider) {
        return new DeviceUseCaseFactory(repositoryProvider);
    }

    /**
     * The module result passes through h_2.f before the cast to SuspendAction.
     */
    public static SuspendAction provideDeviceUseCase(BillingRepository billingRepository) {
        return (SuspendAction) h_2.f(AppModule2.instance.provideDeviceUseCase(billingRepository));
    }

    /**
     * repositoryProvider must yield a BillingRepository, or the cast throws ClassCastException.
     */
    @Override
    public SuspendAction get() {
        return provideDeviceUseCase((BillingRepository) repositoryProvider.get());
    }
}
