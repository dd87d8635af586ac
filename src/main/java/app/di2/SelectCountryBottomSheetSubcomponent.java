package app.di2;

import app.country.SelectCountryBottomSheet;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SelectCountryBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectCountryBottomSheetSubcomponent extends AndroidInjector<SelectCountryBottomSheet> {
}
