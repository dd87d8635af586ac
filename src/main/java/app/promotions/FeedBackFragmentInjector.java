/*
 * Static setter for Dagger members injection that assigns the view model factory to a
 * FeedBackFragment field.
 */
package app.promotions;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.promotions.FeedBackFragment;

import dagger.MembersInjector;

public abstract class FeedBackFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(FeedBackFragment feedBackFragment, ViewModelProvider.Factory viewModelFactory) {
        feedBackFragment.viewModelFactory = viewModelFactory;
    }
}
