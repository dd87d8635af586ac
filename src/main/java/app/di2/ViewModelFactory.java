/*
 * Dagger factory that produces a CountrySelectionViewModel, typed as androidx.lifecycle.ViewModel,
 * by reading a CountryListRepository, an EventListener and an OnboardingProgressionUseCase from
 * its three providers and passing them to ViewModelCreator.createViewModel. No instance is kept,
 * so every get() yields a new view model.
 */
package app.di2;

import app.analytics.EventListener;
import onboarding.OnboardingProgressionUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ui.country.CountryListRepository;

public final class ViewModelFactory implements Factory {
    /**
     * Supplies the CountryListRepository, the first constructor argument of the view model.
     */
    private final Provider creatorProvider;
    /**
     * Supplies the EventListener, passed on as the second argument.
     */
    private final Provider sessionProvider;
    /**
     * Supplies the OnboardingProgressionUseCase, the third argument.
     */
    private final Provider lifecycleProvider;

    private ViewModelFactory(Provider creatorProvider, Provider sessionProvider, Provider lifecycleProvider) {
        this.creatorProvider = creatorProvider;
        this.sessionProvider = sessionProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static ViewModelFactory create(Provider creatorProvider, Provider sessionProvider, Provider lifecycleProvider) {
        return new ViewModelFactory(creatorProvider, sessionProvider, lifecycleProvider);
    }

    /**
     * ViewModelCreator builds a new view model on each call; the result passes through Preconditions.checkNotNullFromProvides and
     * is cast back to ViewModel.
     */
    public static androidx.lifecycle.ViewModel provideViewModel(CountryListRepository countryListRepository, EventListener sessionTerminatorUseCase, OnboardingProgressionUseCase onboardingProgressionUseCase) {
        // The null check cannot trip here, since createViewModel returns a newly constructed
        // object.
        return (androidx.lifecycle.ViewModel) Preconditions.checkNotNullFromProvides(ViewModelCreator.createViewModel(countryListRepository, sessionTerminatorUseCase, onboardingProgressionUseCase));
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        return provideViewModel((CountryListRepository) creatorProvider.get(), (EventListener) sessionProvider.get(), (OnboardingProgressionUseCase) lifecycleProvider.get());
    }
}
