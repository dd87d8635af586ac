/*
 * Supplies IgnoreBatteryOptimizationUseCase, built by the static
 * AppModule2.Providers.bindBatteryOptimizationUseCase from a PowerManagerWrapper, a
 * DefaultSharedPrefRepository and a DispatchersProvider. No module instance is kept, and create
 * stores three raw providers. get() resolves them in that order, casts them and passes them to the
 * static method, which null-checks the result.
 */
package app.di2;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;

import app.analytics3.DispatchersProvider;
import app.power.PowerManagerWrapper;
import app.battery.IgnoreBatteryOptimizationUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPrefRepositoryFactory implements Factory {
  private final Provider powerManagerWrapperProvider;

  /**
   * Provider of the DefaultSharedPrefRepository argument; the factory's output is the use case
   * built from it.
   */
  private final Provider repositoryProvider;

  private final Provider dispatchersProvider;

  private SharedPrefRepositoryFactory(
      Provider powerManagerWrapperProvider,
      Provider repositoryProvider,
      Provider dispatchersProvider) {
    this.powerManagerWrapperProvider = powerManagerWrapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public IgnoreBatteryOptimizationUseCase get() {
    return provideSharedPrefRepository(
        (PowerManagerWrapper) powerManagerWrapperProvider.get(),
        (DefaultSharedPrefRepository) repositoryProvider.get(),
        (DispatchersProvider) dispatchersProvider.get());
  }

  public static SharedPrefRepositoryFactory create(
      Provider powerManagerWrapperProvider,
      Provider repositoryProvider,
      Provider dispatchersProvider) {
    return new SharedPrefRepositoryFactory(
        powerManagerWrapperProvider, repositoryProvider, dispatchersProvider);
  }

  public static IgnoreBatteryOptimizationUseCase provideSharedPrefRepository(
      PowerManagerWrapper powerManagerWrapper,
      DefaultSharedPrefRepository repository,
      DispatchersProvider dispatchersProvider) {
    // A null from bindBatteryOptimizationUseCase throws NullPointerException here. Callers of
    // get() receive either a non-null use case or an exception.
    return (IgnoreBatteryOptimizationUseCase) Preconditions.checkNotNullFromProvides(
        AppModule2.Providers.bindBatteryOptimizationUseCase(
            powerManagerWrapper, repository, dispatchersProvider));
  }
}
