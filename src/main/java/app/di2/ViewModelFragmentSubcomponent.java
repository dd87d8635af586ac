package app.di2;

import app.screens.ViewModelFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ViewModelFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ViewModelFragmentSubcomponent extends AndroidInjector<ViewModelFragment> {

    /** Creates the subcomponent for one {@code ViewModelFragment}. */
    interface Factory extends AndroidInjector.Factory<ViewModelFragment> {
    }
}
