/*
 * Supplies an AppVersionChecker. It reads an AppVersionManager from the held provider and passes
 * it to AppModule2.Providers.bindAppVersionUseCase, and a null result is rejected.
 */
package app.di2;

import com.alleren.base.repository.account.AppVersionManager;

import com.alleren.base.core.app.AppVersionChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppVersionCheckerFactory implements Factory<AppVersionChecker> {
  // This provider is raw, and get() casts its value to AppVersionManager; any other type fails
  // with ClassCastException.
  private final Provider appVersionManagerProvider;

  private AppVersionCheckerFactory(Provider appVersionManagerProvider) {
    this.appVersionManagerProvider = appVersionManagerProvider;
  }

  @Override
  public AppVersionChecker get() {
    return provideAppVersionChecker((AppVersionManager) appVersionManagerProvider.get());
  }

  public static AppVersionCheckerFactory create(Provider appVersionManagerProvider) {
    return new AppVersionCheckerFactory(appVersionManagerProvider);
  }

  public static AppVersionChecker provideAppVersionChecker(AppVersionManager appVersionManager) {
    // Throws NullPointerException when bindAppVersionUseCase returns null, so callers never
    // receive null from this binding.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindAppVersionUseCase(appVersionManager));
  }
}
