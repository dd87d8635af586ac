package app.di2;

import com.alleren.base.number.settings.CallForwardBottomSheet;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code CallForwardBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface CallForwardBottomSheetSubcomponent extends AndroidInjector<CallForwardBottomSheet> {

    /** Creates the subcomponent for one {@code CallForwardBottomSheet}. */
    interface Factory extends AndroidInjector.Factory<CallForwardBottomSheet> {
    }
}
