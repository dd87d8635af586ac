/*
 * Writes NumberRestoreFragment's two injected fields directly, with no null checks. The factory
 * written here is what the fragment's onAttach tests: once it is set, AndroidSupportInjection is
 * skipped.
 */
package com.alleren.base.number;

import androidx.lifecycle.ViewModelProvider;

import helpdesk.NotificationStore;

/** Writes the injected members of {@link NumberRestoreFragment} (the DI component calls these). */
public final class NumberRestoreFragment_MembersInjector {
  private NumberRestoreFragment_MembersInjector() {
  }

  public static void injectFactory(NumberRestoreFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectNotificationStore(NumberRestoreFragment instance,
      NotificationStore notificationStore) {
    instance.notificationStore = notificationStore;
  }
}
