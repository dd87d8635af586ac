package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import app.text.TextFormatter;
import numbers.GetTrialEligibilityUseCase2;
import ui.country.CountryListRepository;

/**
 * Builds a CountryListRepository from the number purchase repository, a TextFormatter and a
 * GetTrialEligibilityUseCase2.
 */
public final class NumberPurchaseRatesFactory implements sz.d_2 {

    private final sz.i_2 numberPurchaseRepositoryProvider;

    private final sz.i_2 textFormatterProvider;

    private final sz.i_2 trialEligibilityProvider;

    /**
     * The providers are stored in the order get() casts them: repository, formatter, trial
     * eligibility.
     */
    private NumberPurchaseRatesFactory(sz.i_2 numberPurchaseRepositoryProvider,
                                       sz.i_2 textFormatterProvider, sz.i_2 trialEligibilityProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
        this.textFormatterProvider = textFormatterProvider;
        this.trialEligibilityProvider = trialEligibilityProvider;
    }

    public static NumberPurchaseRatesFactory create(sz.i_2 numberPurchaseRepositoryProvider,
                                                    sz.i_2 textFormatterProvider, sz.i_2 trialEligibilityProvider) {
        return new NumberPurchaseRatesFactory(numberPurchaseRepositoryProvider, textFormatterProvider, trialEligibilityProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The arguments pass unchanged,
     * in this order, to provideCountryListRepository.
     */
    public static CountryListRepository provideNumberPurchaseRates(NumberPurchaseRepositoryV2 numberPurchaseRepository,
                                                                      TextFormatter textFormatter,
                                                                      GetTrialEligibilityUseCase2 getTrialEligibilityUseCase2) {
        return sz.h_2.f(AppModule2.Companion.provideCountryListRepository(numberPurchaseRepository, textFormatter, getTrialEligibilityUseCase2));
    }

    @Override
    public CountryListRepository get() {
        // Each provider must yield the type it is cast to, or the cast throws a
        // ClassCastException.
        return provideNumberPurchaseRates((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get(), (TextFormatter) textFormatterProvider.get(), (GetTrialEligibilityUseCase2) trialEligibilityProvider.get());
    }
}
