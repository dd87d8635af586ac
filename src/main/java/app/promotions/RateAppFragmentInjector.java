/*
 * Static setter for Dagger members injection that assigns the view model factory to a
 * RateAppFragment field.
 */
package app.promotions;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.promotions.RateAppFragment;

import dagger.MembersInjector;

public abstract class RateAppFragmentInjector implements MembersInjector {
    public static void injectViewModelFactory(RateAppFragment rateAppFragment, ViewModelProvider.Factory viewModelFactory) {
        rateAppFragment.viewModelFactory = viewModelFactory;
    }
}
