/*
 * Static setters that fill NumberMessagesFragment's injected fields one at a time by direct
 * assignment. Each method's name matches the field it writes, and its parameter is the object to
 * store. In injectKycFlowHandler the value stored into kycFlowHandler is a NotificationStore.
 */
package app.conversations;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.messaging.NumberMessagesFragment;

import app.kyc.InquiryLauncher;

import app.menu.BalanceBarFactory;

import app.notifications2.ReviewLauncher;

import helpdesk.NotificationStore;

import dagger.MembersInjector;

/**
 * Field setters for the fragment. Method names do not match their targets: injectPresenter fills
 * balanceBarViewObjectFactory, injectRouter fills kycLauncher, injectAnalytics fills
 * nativeRateAppLauncher, and injectSettings fills kycFlowHandler.
 */
public abstract class NumberMessagingInjector implements MembersInjector {
  public static void injectViewModelFactory(NumberMessagesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The parameter name differs from the field: the BalanceBarFactory is stored in
   * balanceBarViewObjectFactory.
   */
  public static void injectBalanceBarViewObjectFactory(NumberMessagesFragment instance,
      BalanceBarFactory balanceBarFactory) {
    instance.balanceBarViewObjectFactory = balanceBarFactory;
  }

  public static void injectKycLauncher(NumberMessagesFragment instance, InquiryLauncher kycLauncher) {
    instance.kycLauncher = kycLauncher;
  }

  public static void injectNativeRateAppLauncher(NumberMessagesFragment instance,
      ReviewLauncher nativeRateAppLauncher) {
    instance.nativeRateAppLauncher = nativeRateAppLauncher;
  }

  /**
   * The kycFlowHandler field receives a NotificationStore, so its declared type must accept that
   * class.
   */
  public static void injectKycFlowHandler(NumberMessagesFragment instance,
      NotificationStore notificationStore) {
    instance.kycFlowHandler = notificationStore;
  }
}
