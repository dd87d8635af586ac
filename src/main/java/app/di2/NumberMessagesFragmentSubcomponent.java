package app.di2;

import com.alleren.base.number.messaging.NumberMessagesFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberMessagesFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberMessagesFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NumberMessagesFragment}. */
    interface Builder extends AndroidInjector.Factory<NumberMessagesFragment> {
    }
}
