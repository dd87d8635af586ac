package app.di2;

import com.alleren.base.home.MainActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code MainActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface MainActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code MainActivity}. */
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
}
