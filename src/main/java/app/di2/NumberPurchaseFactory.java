package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import app.countrycodes.CountryCodeApi;

/**
 * Builds a CountryCodeApi from a NumberPurchaseRepositoryV2.
 */
public final class NumberPurchaseFactory implements sz.d_2 {

    private final sz.i_2 numberPurchaseRepositoryProvider;

    private NumberPurchaseFactory(sz.i_2 numberPurchaseRepositoryProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
    }

    public static NumberPurchaseFactory create(sz.i_2 numberPurchaseRepositoryProvider) {
        return new NumberPurchaseFactory(numberPurchaseRepositoryProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static CountryCodeApi provideNumberPurchase(NumberPurchaseRepositoryV2 numberPurchaseRepository) {
        return sz.h_2.f(AppModule2.Companion.provideCountryCodeApi(numberPurchaseRepository));
    }

    @Override
    public CountryCodeApi get() {
        // The provider must yield a NumberPurchaseRepositoryV2, or the cast throws.
        return provideNumberPurchase((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get());
    }
}
