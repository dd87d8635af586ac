package app.di2;

import com.alleren.base.purchases.credits.BuyCreditsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code BuyCreditsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface BuyCreditsFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code BuyCreditsFragment}. */
    interface Builder extends AndroidInjector.Factory<BuyCreditsFragment> {
    }

    /** Creates the subcomponent for one {@code BuyCreditsFragment}. */
    interface Factory extends AndroidInjector.Factory {
    }
}
