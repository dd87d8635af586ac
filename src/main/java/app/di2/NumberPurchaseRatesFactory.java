/*
 * Supplies a CountryListRepository to a Dagger graph through the static
 * AppModule2.Providers.bindNumberSearchUseCase, fed by a NumberPurchaseRepositoryV2, a
 * TextFormatter and a GetTrialEligibilityUseCase2. No module instance is held, so create only
 * stores the three providers.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import app.text.TextFormatter;
import numbersearch.GetTrialEligibilityUseCase2;
import ui.country.CountryListRepository;

public final class NumberPurchaseRatesFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider numberPurchaseRepositoryProvider;

    /**
     * Yields the TextFormatter, the type DataSourceFactory produces.
     */
    private final dagger.internal.Provider textFormatterProvider;

    /**
     * Yields the GetTrialEligibilityUseCase2 passed third.
     */
    private final dagger.internal.Provider trialEligibilityProvider;

    private NumberPurchaseRatesFactory(dagger.internal.Provider numberPurchaseRepositoryProvider,
                                       dagger.internal.Provider textFormatterProvider, dagger.internal.Provider trialEligibilityProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
        this.textFormatterProvider = textFormatterProvider;
        this.trialEligibilityProvider = trialEligibilityProvider;
    }

    public static NumberPurchaseRatesFactory create(dagger.internal.Provider numberPurchaseRepositoryProvider,
                                                    dagger.internal.Provider textFormatterProvider, dagger.internal.Provider trialEligibilityProvider) {
        return new NumberPurchaseRatesFactory(numberPurchaseRepositoryProvider, textFormatterProvider, trialEligibilityProvider);
    }

    /**
     * Static so the result can be built without a factory; arguments pass unchanged and in the
     * same order.
     */
    public static CountryListRepository provideNumberPurchaseRates(NumberPurchaseRepositoryV2 numberPurchaseRepository,
                                                                      TextFormatter textFormatter,
                                                                      GetTrialEligibilityUseCase2 getTrialEligibilityUseCase2) {
        // A null from the binding method throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberSearchUseCase(numberPurchaseRepository, textFormatter, getTrialEligibilityUseCase2));
    }

    @Override
    public CountryListRepository get() {
        // Each provider is read once, in parameter order; a wrong type fails at its cast.
        return provideNumberPurchaseRates((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get(), (TextFormatter) textFormatterProvider.get(), (GetTrialEligibilityUseCase2) trialEligibilityProvider.get());
    }
}
