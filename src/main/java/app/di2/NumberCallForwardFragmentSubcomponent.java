package app.di2;

import com.alleren.base.number.settings.NumberCallForwardFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberCallForwardFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberCallForwardFragmentSubcomponent extends AndroidInjector<NumberCallForwardFragment> {

    /** Creates the subcomponent for one {@code NumberCallForwardFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
