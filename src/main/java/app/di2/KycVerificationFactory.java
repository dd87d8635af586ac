/*
 * Supplies an InquiryRepository. On each get(), it fetches a KYCRepository and a
 * DispatchersProvider from two raw providers and passes both to
 * AppModule2.Providers.bindKycUseCase, which must not return null.
 */
package app.di2;

import com.alleren.base.repository.KYCRepository;

import app.analytics3.DispatchersProvider;
import app.kyc.InquiryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KycVerificationFactory implements Factory<InquiryRepository> {
  private final Provider kycRepositoryProvider;

  // get() casts this provider's value to DispatchersProvider and passes it as the second argument
  // of provideKycVerification.
  private final Provider numbersRepositoryProvider;

  private KycVerificationFactory(Provider kycRepositoryProvider,
      Provider numbersRepositoryProvider) {
    this.kycRepositoryProvider = kycRepositoryProvider;
    this.numbersRepositoryProvider = numbersRepositoryProvider;
  }

  @Override
  public InquiryRepository get() {
    return provideKycVerification((KYCRepository) kycRepositoryProvider.get(), (DispatchersProvider) numbersRepositoryProvider.get());
  }

  // Arguments keep the constructor order, with the KYC provider first. Both are raw Provider, so
  // swapping them compiles but fails at get().
  public static KycVerificationFactory create(Provider kycRepositoryProvider,
      Provider numbersRepositoryProvider) {
    return new KycVerificationFactory(kycRepositoryProvider, numbersRepositoryProvider);
  }

  public static InquiryRepository provideKycVerification(KYCRepository kycRepository,
      DispatchersProvider dispatchersProvider) {
    // A null from bindKycUseCase raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindKycUseCase(kycRepository, dispatchersProvider));
  }
}
