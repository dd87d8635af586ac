package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code AccountFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface AccountFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code AccountFragment}. */
    interface Factory extends AndroidInjector.Factory {
    }
}
