/*
 * Supplies a KeyValueStore built by AppModule2.Providers.bindNativeRateAppUseCase from a
 * ReviewPreferences, an AccountManager, an AllerenCallController and a DispatchersProvider. Each
 * comes from its own raw provider and is fetched again on every get(), then cast. The static
 * providePhoneNumberVerifier forwards all four and rejects a null result with
 * NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.AccountManager;

import app.analytics3.DispatchersProvider;
import app.notifications2.KeyValueStore;
import app.notifications2.ReviewPreferences;
import com.alleren.base.telephony.AllerenCallController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhoneNumberVerifierFactory implements Factory<KeyValueStore> {
  // Raw provider whose value serves as the first argument.
  private final Provider verifierProvider;

  // get() casts this provider's value to AccountManager and passes it second.
  private final Provider accountManagerProvider;

  private final Provider telephonyProvider;

  private final Provider numbersRepositoryProvider;

  private PhoneNumberVerifierFactory(Provider verifierProvider,
      Provider accountManagerProvider, Provider telephonyProvider,
      Provider numbersRepositoryProvider) {
    this.verifierProvider = verifierProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.telephonyProvider = telephonyProvider;
    this.numbersRepositoryProvider = numbersRepositoryProvider;
  }

  // verifierProvider is cast to ReviewPreferences, telephonyProvider to AllerenCallController and
  // numbersRepositoryProvider to DispatchersProvider; order must match providePhoneNumberVerifier.
  @Override
  public KeyValueStore get() {
    return providePhoneNumberVerifier((ReviewPreferences) verifierProvider.get(), (AccountManager) accountManagerProvider.get(), (AllerenCallController) telephonyProvider.get(), (DispatchersProvider) numbersRepositoryProvider.get());
  }

  // This is the only way to get an instance, since the constructor is private. Providers are
  // stored, not queried, so nothing is resolved until get() runs.
  public static PhoneNumberVerifierFactory create(Provider verifierProvider,
      Provider accountManagerProvider, Provider telephonyProvider,
      Provider numbersRepositoryProvider) {
    return new PhoneNumberVerifierFactory(verifierProvider, accountManagerProvider, telephonyProvider, numbersRepositoryProvider);
  }

  public static KeyValueStore providePhoneNumberVerifier(
      ReviewPreferences reviewPreferences, AccountManager accountManager,
      AllerenCallController telephony, DispatchersProvider dispatchersProvider) {
    // A null from bindNativeRateAppUseCase throws NullPointerException rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNativeRateAppUseCase(reviewPreferences, accountManager, telephony, dispatchersProvider));
  }
}
