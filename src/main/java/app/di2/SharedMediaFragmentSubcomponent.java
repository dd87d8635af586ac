package app.di2;

import com.alleren.base.number.contacts.SharedMediaFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SharedMediaFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SharedMediaFragmentSubcomponent extends AndroidInjector<SharedMediaFragment> {

    /** Creates the subcomponent for one {@code SharedMediaFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
