package app.conversations;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.messaging.NumberMessagesFragment;

import app.kyc.InquiryLauncher;

import app.menu.BalanceBarFactory;

import app.notifications2.ReviewLauncher;

import helpdesk.NotificationStore;

import dagger.MembersInjector;

/**
 * Field setters for the fragment. Parameter names do not match their targets: presenter fills
 * balanceBarViewObjectFactory, router fills kycLauncher, analytics fills nativeRateAppLauncher,
 * and settings fills kycFlowHandler.
 */
public abstract class NumberMessagingInjector implements MembersInjector {
  public static void injectViewModelFactory(NumberMessagesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(NumberMessagesFragment instance,
      BalanceBarFactory presenter) {
    instance.balanceBarViewObjectFactory = presenter;
  }

  public static void injectRouter(NumberMessagesFragment instance, InquiryLauncher router) {
    instance.kycLauncher = router;
  }

  public static void injectAnalytics(NumberMessagesFragment instance,
      ReviewLauncher analytics) {
    instance.nativeRateAppLauncher = analytics;
  }

  public static void injectSettings(NumberMessagesFragment instance,
      NotificationStore settings) {
    instance.kycFlowHandler = settings;
  }
}
