package app.di2;

import app.diagnostics.DiagnosticsBottomSheet;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DiagnosticsBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DiagnosticsBottomSheetSubcomponent extends AndroidInjector<DiagnosticsBottomSheet> {
}
