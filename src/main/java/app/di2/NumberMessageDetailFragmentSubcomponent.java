package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberMessageDetailFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberMessageDetailFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NumberMessageDetailFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
