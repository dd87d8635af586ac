package app.calls.home;

import com.alleren.base.home.HomeViewModel;
import com.alleren.base.telephony.CallController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory that builds a new HomeViewModel from the controller its provider supplies.
 */
public final class TelephonyHomeProvider implements Factory {
  private final Provider telephonyProvider;

  private TelephonyHomeProvider(Provider telephonyProvider) {
    this.telephonyProvider = telephonyProvider;
  }

  public static TelephonyHomeProvider create(Provider telephonyProvider) {
    return new TelephonyHomeProvider(telephonyProvider);
  }

  public static HomeViewModel newInstance(CallController telephonyService) {
    return new HomeViewModel(telephonyService);
  }

  @Override
  public HomeViewModel get() {
    // A new view model is built on every call; the provider result must be a CallController
    // or the cast throws.
    return newInstance((CallController) telephonyProvider.get());
  }
}
