package app.di2;

import com.alleren.base.number.calls.NumberCallsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberCallsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberCallsFragmentSubcomponent extends AndroidInjector<NumberCallsFragment> {
}
