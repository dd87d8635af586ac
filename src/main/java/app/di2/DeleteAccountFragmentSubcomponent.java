package app.di2;

import com.alleren.base.settings.account.delete.DeleteAccountFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DeleteAccountFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DeleteAccountFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DeleteAccountFragment}. */
    interface Builder extends AndroidInjector.Factory<DeleteAccountFragment> {
    }
}
