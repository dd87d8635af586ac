package app.di2;

import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository;

import app.purchases.IncompletePurchaseUseCase;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * The class name says repository, but it returns the incomplete-purchase use case.
 */
public final class PurchaseRepositoryFactory implements d_2 {
  private final i_2 repositoryProvider;

  private PurchaseRepositoryFactory(i_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IncompletePurchaseUseCase get() {
    return providePurchaseRepository((IncompletePurchaseRepository) repositoryProvider.get());
  }

  public static PurchaseRepositoryFactory create(i_2 repositoryProvider) {
    return new PurchaseRepositoryFactory(repositoryProvider);
  }

  public static IncompletePurchaseUseCase providePurchaseRepository(IncompletePurchaseRepository repository) {
    // Goes through the static AppModule2.providers, so no module instance is needed.
    return (IncompletePurchaseUseCase) h_2.f(AppModule2.providers.providePurchaseRepository(repository));
  }
}
