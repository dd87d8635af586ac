package app.di2;

import com.alleren.base.telephony.AllerenConnectionService;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code AllerenConnectionService}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface HushedConnectionServiceSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code AllerenConnectionService}. */
    interface Builder extends AndroidInjector.Factory<AllerenConnectionService> {
    }
}
