package app.di2;

import com.alleren.base.telephony.CallActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code CallActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface CallActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code CallActivity}. */
    interface Builder extends AndroidInjector.Factory<CallActivity> {
    }
}
