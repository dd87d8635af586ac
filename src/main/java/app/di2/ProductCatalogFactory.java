/*
 * Supplies a PackageCatalog to a Dagger graph through the static
 * AppModule2.Providers.bindNumberCheckoutUseCase, fed by a NumberPurchaseRepositoryV2, a
 * Formatter2 and a BillingRepository from three providers.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import purchase.PackageCatalog;
import app.billing4.BillingRepository;
import app.callbacks2.Formatter2;

public final class ProductCatalogFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider numberPurchaseRepositoryProvider;

    private final dagger.internal.Provider formatterProvider;

    /**
     * Its value is cast to BillingRepository and passed third.
     */
    private final dagger.internal.Provider groupProvider;

    private ProductCatalogFactory(dagger.internal.Provider numberPurchaseRepositoryProvider,
                                  dagger.internal.Provider formatterProvider, dagger.internal.Provider groupProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
        this.formatterProvider = formatterProvider;
        this.groupProvider = groupProvider;
    }

    public static ProductCatalogFactory create(dagger.internal.Provider numberPurchaseRepositoryProvider,
                                               dagger.internal.Provider formatterProvider, dagger.internal.Provider groupProvider) {
        return new ProductCatalogFactory(numberPurchaseRepositoryProvider, formatterProvider, groupProvider);
    }

    /**
     * Static so the result can be built without a factory; a null from the binding method throws
     * NullPointerException.
     */
    public static PackageCatalog provideProductCatalog(NumberPurchaseRepositoryV2 numberPurchaseRepository,
                                                                  Formatter2 formatter2, BillingRepository billingRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberCheckoutUseCase(numberPurchaseRepository, formatter2, billingRepository));
    }

    @Override
    public PackageCatalog get() {
        // Providers are read once per call in parameter order; a wrong type fails at its cast
        // before the binding method runs.
        return provideProductCatalog((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get(), (Formatter2) formatterProvider.get(), (BillingRepository) groupProvider.get());
    }
}
