package app.di2;

import com.alleren.base.purchases.numbers.SelectNumberFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SelectNumberFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectNumberFragmentSubcomponent extends AndroidInjector<SelectNumberFragment> {

    /** Creates the subcomponent for one {@code SelectNumberFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}
