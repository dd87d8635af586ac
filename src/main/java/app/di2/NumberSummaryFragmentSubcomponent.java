package app.di2;

import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberSummaryFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberSummaryFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NumberSummaryFragment}. */
    interface Builder extends AndroidInjector.Factory<NumberSummaryFragment> {
    }
}
