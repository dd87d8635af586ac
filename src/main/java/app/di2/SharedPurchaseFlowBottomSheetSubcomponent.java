package app.di2;

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SharedPurchaseFlowBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SharedPurchaseFlowBottomSheetSubcomponent extends AndroidInjector<SharedPurchaseFlowBottomSheet> {

    /** Creates the subcomponent for one {@code SharedPurchaseFlowBottomSheet}. */
    interface Factory extends AndroidInjector.Factory<SharedPurchaseFlowBottomSheet> {
    }
}
