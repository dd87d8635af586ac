package app.di2;

import app.ralrivio.RalriVioFragment2;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code RalriVioFragment2}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ViewModelFragmentSubcomponent extends AndroidInjector<RalriVioFragment2> {

    /** Creates the subcomponent for one {@code RalriVioFragment2}. */
    interface Factory extends AndroidInjector.Factory<RalriVioFragment2> {
    }
}
