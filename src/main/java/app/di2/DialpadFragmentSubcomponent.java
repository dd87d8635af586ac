package app.di2;

import com.alleren.base.number.calls.DialpadFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DialpadFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DialpadFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DialpadFragment}. */
    interface Builder extends AndroidInjector.Factory<DialpadFragment> {
    }
}
