package app.di2;

import app.analytics.EventListener;
import app.onboarding.OnboardingProgressionUseCase;
import sz.d_2;
import sz.h_2;
import sz.i_2;
import ui.country.CountryListRepository;

/**
 * Supplies the country selection view model through ViewModelCreator.
 */
public final class ViewModelFactory implements d_2 {
    private final i_2 creatorProvider;
    private final i_2 sessionProvider;
    private final i_2 lifecycleProvider;

    /**
     * The field names do not match the types: creatorProvider yields CountryListRepository,
     * sessionProvider EventListener, and lifecycleProvider OnboardingProgressionUseCase.
     */
    private ViewModelFactory(i_2 creatorProvider, i_2 sessionProvider, i_2 lifecycleProvider) {
        this.creatorProvider = creatorProvider;
        this.sessionProvider = sessionProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static ViewModelFactory create(i_2 creatorProvider, i_2 sessionProvider, i_2 lifecycleProvider) {
        return new ViewModelFactory(creatorProvider, sessionProvider, lifecycleProvider);
    }

    /**
     * ViewModelCreator builds a new view model on each call; the result passes through h_2.f and
     * is cast back to j1_2.
     */
    public static androidx.lifecycle.j1_2 provideViewModel(CountryListRepository countryListRepository, EventListener sessionTerminatorUseCase, OnboardingProgressionUseCase onboardingProgressionUseCase) {
        return (androidx.lifecycle.j1_2) h_2.f(ViewModelCreator.createViewModel(countryListRepository, sessionTerminatorUseCase, onboardingProgressionUseCase));
    }

    /**
     * The casts follow the constructor order; reordering the providers breaks them at runtime.
     */
    @Override
    public androidx.lifecycle.j1_2 get() {
        return provideViewModel((CountryListRepository) creatorProvider.get(), (EventListener) sessionProvider.get(), (OnboardingProgressionUseCase) lifecycleProvider.get());
    }
}
