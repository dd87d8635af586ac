package app.di2;

import com.alleren.base.landing.SplashRoutingActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SplashRoutingActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SplashRoutingActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code SplashRoutingActivity}. */
    interface Builder extends AndroidInjector.Factory<SplashRoutingActivity> {
    }
}
