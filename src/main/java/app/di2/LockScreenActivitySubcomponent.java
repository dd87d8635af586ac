package app.di2;

import com.alleren.base.home.LockScreenActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code LockScreenActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface LockScreenActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code LockScreenActivity}. */
    interface Builder extends AndroidInjector.Factory<LockScreenActivity> {
    }
}
