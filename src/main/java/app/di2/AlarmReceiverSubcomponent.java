package app.di2;

import alarm.AlarmReceiver;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code AlarmReceiver}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface AlarmReceiverSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code AlarmReceiver}. */
    interface Builder extends AndroidInjector.Factory<AlarmReceiver> {
    }
}
