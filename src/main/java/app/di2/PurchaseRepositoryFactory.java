/*
 * Supplies IncompletePurchaseUseCase from an IncompletePurchaseRepository through the static
 * AppModule2.Providers.bindGetIncompletePurchaseUseCase. No module is kept; the only state is the
 * repository provider.
 */
package app.di2;

import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository;

import app.purchase.IncompletePurchaseUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PurchaseRepositoryFactory implements Factory {
  private final Provider repositoryProvider;

  private PurchaseRepositoryFactory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IncompletePurchaseUseCase get() {
    // The repository is resolved and cast on each call, then passed straight to the static
    // provider method.
    return providePurchaseRepository((IncompletePurchaseRepository) repositoryProvider.get());
  }

  public static PurchaseRepositoryFactory create(Provider repositoryProvider) {
    return new PurchaseRepositoryFactory(repositoryProvider);
  }

  public static IncompletePurchaseUseCase providePurchaseRepository(IncompletePurchaseRepository repository) {
    return (IncompletePurchaseUseCase) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindGetIncompletePurchaseUseCase(repository));
  }
}
