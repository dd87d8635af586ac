/*
 * Static field setters for Dagger members injection. They assign the view model factory and the
 * tracker directly to an AdCampaignFragment.
 */
package app.promotions;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.promotions.AdCampaignFragment;

import app.analytics4.BrazeManager;

import dagger.MembersInjector;

public abstract class AdCampaignFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(AdCampaignFragment adCampaignFragment, ViewModelProvider.Factory viewModelFactory) {
        adCampaignFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(AdCampaignFragment adCampaignFragment, BrazeManager tracker) {
        adCampaignFragment.tracker = tracker;
    }
}
