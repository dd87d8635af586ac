package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SelectNumberTypeFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectNumberTypeFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code SelectNumberTypeFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
