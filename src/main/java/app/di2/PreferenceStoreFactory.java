/*
 * Supplies an OnboardingProgressionUseCase. On each get(), it resolves a
 * DefaultSharedPrefRepository and passes it to AppModule2.Providers.bindSharedPrefUseCase; a null
 * use case raises NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import onboarding.OnboardingProgressionUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreferenceStoreFactory implements Factory<OnboardingProgressionUseCase> {
  // This provider is raw; get() casts its value to DefaultSharedPrefRepository and throws
  // ClassCastException for any other type.
  private final Provider sharedPrefRepositoryProvider;

  private PreferenceStoreFactory(Provider sharedPrefRepositoryProvider) {
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
  }

  @Override
  public OnboardingProgressionUseCase get() {
    return providePreferenceStore((DefaultSharedPrefRepository) sharedPrefRepositoryProvider.get());
  }

  public static PreferenceStoreFactory create(Provider sharedPrefRepositoryProvider) {
    return new PreferenceStoreFactory(sharedPrefRepositoryProvider);
  }

  public static OnboardingProgressionUseCase providePreferenceStore(
      DefaultSharedPrefRepository sharedPrefRepository) {
    // This method is static, so the use case can be built from an existing repository without a
    // factory.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindSharedPrefUseCase(sharedPrefRepository));
  }
}
