package app.di2;

import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DiagnosticsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DiagnosticsFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DiagnosticsFragment}. */
    interface Builder extends AndroidInjector.Factory<DiagnosticsFragment> {
    }
}
