/*
 * Fills the injected fields of a NumberMessageDetailFragment. Each instance holds one provider per
 * field. injectMembers pulls a value from each provider and passes it to the matching static
 * inject method, which assigns the fragment field directly. The static methods can also be called
 * alone to set a single field without a provider. The fields keep their earlier values until
 * injection runs, so the fragment should be injected before it reads any of them.
 */
package com.alleren.base.components.messaging;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.services.NotificationGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberMessageDetailFragment_MembersInjector implements MembersInjector<NumberMessageDetailFragment> {
  private final Provider<CallUtil> callUtilProvider;

  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NumberMessageDetailFragment_MembersInjector(Provider<CallUtil> callUtilProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.callUtilProvider = callUtilProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NumberMessageDetailFragment> create(
      Provider<CallUtil> callUtilProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Only wraps the four providers; nothing is requested from them until injectMembers runs.
    return new NumberMessageDetailFragment_MembersInjector(callUtilProvider, notificationGeneratorProvider, accountManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NumberMessageDetailFragment instance) {
    // Each provider's get() runs once per injectMembers call, in the order callUtil,
    // notificationGenerator, accountManager, viewModelFactory.
    injectCallUtil(instance, callUtilProvider.get());
    injectNotificationGenerator(instance, notificationGeneratorProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment field must stay accessible from this package and
   * cannot be private.
   */
  public static void injectCallUtil(NumberMessageDetailFragment instance, CallUtil callUtil) {
    instance.callUtil = callUtil;
  }

  public static void injectNotificationGenerator(NumberMessageDetailFragment instance,
      NotificationGenerator notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }

  public static void injectAccountManager(NumberMessageDetailFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectViewModelFactory(NumberMessageDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Like the other inject methods, this overwrites any value already in the field.
    instance.viewModelFactory = viewModelFactory;
  }
}
