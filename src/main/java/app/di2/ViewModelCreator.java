/*
 * Static helper that constructs a CountrySelectionViewModel from a CountryListRepository, an
 * EventListener and an OnboardingProgressionUseCase.
 */
package app.di2;

import app.analytics.EventListener;
import onboarding.OnboardingProgressionUseCase;
import ui.country.CountryListRepository;
import ui.country.CountrySelectionViewModel;

/**
 * Abstract with no instance members; its one method is static and package-private, so code outside
 * app.di2 cannot call it.
 */
public abstract class ViewModelCreator {


    /**
     * Always returns a new CountrySelectionViewModel, typed as androidx.lifecycle.ViewModel for the
     * callers.
     */
    static androidx.lifecycle.ViewModel createViewModel(CountryListRepository countryListRepository, EventListener eventListener, OnboardingProgressionUseCase onboardingProgressionUseCase) {
        return new CountrySelectionViewModel(countryListRepository, eventListener, onboardingProgressionUseCase);
    }
}
