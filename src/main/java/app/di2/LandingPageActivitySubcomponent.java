package app.di2;

import com.alleren.base.landing.LandingPageActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code LandingPageActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface LandingPageActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code LandingPageActivity}. */
    interface Builder extends AndroidInjector.Factory<LandingPageActivity> {
    }
}
