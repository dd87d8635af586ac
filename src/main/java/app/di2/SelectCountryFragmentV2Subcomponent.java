package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SelectCountryFragmentV2}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectCountryFragmentV2Subcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code SelectCountryFragmentV2}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
