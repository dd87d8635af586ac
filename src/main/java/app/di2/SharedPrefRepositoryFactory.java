package app.di2;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;

import app.analytics3.DispatchersProvider;
import app.power.PowerManagerWrapper;
import app.battery.IgnoreBatteryOptimizationUseCase;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * The class name says SharedPref, but what it returns is the battery-optimization use case.
 */
public final class SharedPrefRepositoryFactory implements d_2 {
  private final i_2 powerManagerWrapperProvider;

  private final i_2 repositoryProvider;

  private final i_2 dispatchersProvider;

  private SharedPrefRepositoryFactory(
      i_2 powerManagerWrapperProvider,
      i_2 repositoryProvider,
      i_2 dispatchersProvider) {
    this.powerManagerWrapperProvider = powerManagerWrapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public IgnoreBatteryOptimizationUseCase get() {
    // All three dependencies are resolved on every call, in the order the static provider expects.
    return provideSharedPrefRepository(
        (PowerManagerWrapper) powerManagerWrapperProvider.get(),
        (DefaultSharedPrefRepository) repositoryProvider.get(),
        (DispatchersProvider) dispatchersProvider.get());
  }

  public static SharedPrefRepositoryFactory create(
      i_2 powerManagerWrapperProvider,
      i_2 repositoryProvider,
      i_2 dispatchersProvider) {
    return new SharedPrefRepositoryFactory(
        powerManagerWrapperProvider, repositoryProvider, dispatchersProvider);
  }

  public static IgnoreBatteryOptimizationUseCase provideSharedPrefRepository(
      PowerManagerWrapper powerManagerWrapper,
      DefaultSharedPrefRepository repository,
      DispatchersProvider dispatchersProvider) {
    // Built through the static AppModule2.providers, so no module instance is held here.
    return (IgnoreBatteryOptimizationUseCase) h_2.f(
        AppModule2.providers.provideSharedPrefRepository(
            powerManagerWrapper, repository, dispatchersProvider));
  }
}
