package app.di2;

import app.kyc.PhoneVerificationBottomSheet;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code PhoneVerificationBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SelectCountryBottomSheetSubcomponent extends AndroidInjector<PhoneVerificationBottomSheet> {
}
