package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one its target, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectNumberGroupFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one its target. */
    interface Factory extends AndroidInjector.Factory {
    }
}
