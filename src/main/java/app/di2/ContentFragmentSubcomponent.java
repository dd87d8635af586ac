package app.di2;

import app.googlepay.ChangeBillingCycleFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ChangeBillingCycleFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ContentFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code ChangeBillingCycleFragment}. */
    interface Factory extends AndroidInjector.Factory<ChangeBillingCycleFragment> {
    }
}
