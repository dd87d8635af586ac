/*
 * Static setters for Dagger members injection of a RateAppFlowFragment. Each one writes a single
 * field: the view model factory, the support manager or the app rating manager. Since each touches
 * only its own field, they can run in any order, but they must run before the fragment reads those
 * fields.
 */
package app.promotions;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.promotions.RateAppFlowFragment;

import helpdesk.NotificationStore;

import dagger.MembersInjector;

public abstract class PromotionsFragmentInjector implements MembersInjector {
    public static void injectViewModelFactory(
            RateAppFlowFragment rateAppFlowFragment, ViewModelProvider.Factory viewModelFactory) {
        rateAppFlowFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectSupportManager(RateAppFlowFragment rateAppFlowFragment, NotificationStore supportManager) {
        rateAppFlowFragment.supportManager = supportManager;
    }

    public static void injectAppRatingManager(RateAppFlowFragment rateAppFlowFragment, AppRatingManager appRatingManager) {
        rateAppFlowFragment.appRatingManager = appRatingManager;
    }
}
