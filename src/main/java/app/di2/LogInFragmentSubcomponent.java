package app.di2;

import com.alleren.base.landing.login.LogInFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code LogInFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface LogInFragmentSubcomponent extends AndroidInjector<LogInFragment> {

    /** Creates the subcomponent for one {@code LogInFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
