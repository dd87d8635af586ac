package app.di2;

import com.alleren.base.repository.account.AppVersionManager;

import com.alleren.base.core.app.CoroutineHost;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds CoroutineHost through the UseCaseModule companion from the bound AppVersionManager.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppVersionCheckerFactory implements Factory<CoroutineHost> {
  private final Provider appVersionManagerProvider;

  private AppVersionCheckerFactory(Provider appVersionManagerProvider) {
    this.appVersionManagerProvider = appVersionManagerProvider;
  }

  // The manager is fetched from its provider on each call.
  @Override
  public CoroutineHost get() {
    return provideAppVersionChecker((AppVersionManager) appVersionManagerProvider.get());
  }

  public static AppVersionCheckerFactory create(Provider appVersionManagerProvider) {
    return new AppVersionCheckerFactory(appVersionManagerProvider);
  }

  // A null checker from the companion fails here with NullPointerException.
  public static CoroutineHost provideAppVersionChecker(AppVersionManager appVersionManager) {
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindAppVersionUseCase(appVersionManager));
  }
}
