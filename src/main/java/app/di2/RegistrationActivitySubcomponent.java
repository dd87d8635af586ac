package app.di2;

import com.alleren.base.registration.RegistrationActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code RegistrationActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface RegistrationActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code RegistrationActivity}. */
    interface Builder extends AndroidInjector.Factory<RegistrationActivity> {
    }
}
