/*
 * Supplies a CountryCodeApi to a Dagger graph by passing a NumberPurchaseRepositoryV2 to the
 * static AppModule2.Providers.bindPurchaseHistoryUseCase.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import app.countrycodes.CountryCodeApi;

public final class NumberPurchaseFactory implements dagger.internal.Factory {

    /**
     * Raw provider whose value is cast to NumberPurchaseRepositoryV2 in get().
     */
    private final dagger.internal.Provider numberPurchaseRepositoryProvider;

    private NumberPurchaseFactory(dagger.internal.Provider numberPurchaseRepositoryProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
    }

    public static NumberPurchaseFactory create(dagger.internal.Provider numberPurchaseRepositoryProvider) {
        return new NumberPurchaseFactory(numberPurchaseRepositoryProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static CountryCodeApi provideNumberPurchase(NumberPurchaseRepositoryV2 numberPurchaseRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindPurchaseHistoryUseCase(numberPurchaseRepository));
    }

    @Override
    public CountryCodeApi get() {
        // The provider is read once per call, and the factory keeps no result between calls.
        return provideNumberPurchase((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get());
    }
}
