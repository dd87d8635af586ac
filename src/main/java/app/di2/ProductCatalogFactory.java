package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import app.packages.PackageCatalog;
import app.billing4.BillingRepository;
import app.callbacks2.Formatter2;

/**
 * Builds a PackageCatalog from the number purchase repository, a Formatter2 and a
 * BillingRepository.
 */
public final class ProductCatalogFactory implements sz.d_2 {

    private final sz.i_2 numberPurchaseRepositoryProvider;

    private final sz.i_2 formatterProvider;

    /**
     * Despite its name, this provider must yield a BillingRepository. get() casts its result to
     * that type.
     */
    private final sz.i_2 groupProvider;

    private ProductCatalogFactory(sz.i_2 numberPurchaseRepositoryProvider,
                                  sz.i_2 formatterProvider, sz.i_2 groupProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
        this.formatterProvider = formatterProvider;
        this.groupProvider = groupProvider;
    }

    public static ProductCatalogFactory create(sz.i_2 numberPurchaseRepositoryProvider,
                                               sz.i_2 formatterProvider, sz.i_2 groupProvider) {
        return new ProductCatalogFactory(numberPurchaseRepositoryProvider, formatterProvider, groupProvider);
    }

    /**
     * The arguments pass unchanged, in this order, to providePackageCatalog.
     */
    public static PackageCatalog provideProductCatalog(NumberPurchaseRepositoryV2 numberPurchaseRepository,
                                                                  Formatter2 formatter2, BillingRepository billingRepository) {
        return sz.h_2.f(AppModule2.Companion.providePackageCatalog(numberPurchaseRepository, formatter2, billingRepository));
    }

    @Override
    public PackageCatalog get() {
        // The casts run in parameter order, and any mis-wired provider throws.
        return provideProductCatalog((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get(), (Formatter2) formatterProvider.get(), (BillingRepository) groupProvider.get());
    }
}
