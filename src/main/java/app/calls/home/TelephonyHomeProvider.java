package app.calls.home;

import com.alleren.base.home.HomeViewModel;
import com.alleren.base.telephony.AllerenCallController;

import sz.d_2;
import sz.i_2;

/**
 * Factory that builds a new HomeViewModel from the controller its provider supplies.
 */
public final class TelephonyHomeProvider implements d_2 {
  private final i_2 telephonyProvider;

  private TelephonyHomeProvider(i_2 telephonyProvider) {
    this.telephonyProvider = telephonyProvider;
  }

  public static TelephonyHomeProvider create(i_2 telephonyProvider) {
    return new TelephonyHomeProvider(telephonyProvider);
  }

  public static HomeViewModel newInstance(AllerenCallController telephonyService) {
    return new HomeViewModel(telephonyService);
  }

  @Override
  public HomeViewModel get() {
    // A new view model is built on every call; the provider result must be a AllerenCallController
    // or the cast throws.
    return newInstance((AllerenCallController) telephonyProvider.get());
  }
}
