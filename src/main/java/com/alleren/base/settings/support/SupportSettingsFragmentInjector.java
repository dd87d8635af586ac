/*
 * Static setters that assign the helpdesk store and feature flags to SupportSettingsFragment's
 * protected fields, which onCreateView and the click handlers read.
 */
package com.alleren.base.settings.support;

import com.alleren.base.core.platform.notifications.AppOptions;

import helpdesk.NotificationStore;

import dagger.MembersInjector;

public abstract class SupportSettingsFragmentInjector implements MembersInjector {
  public static void injectSupportHelper(SupportSettingsFragment target,
      NotificationStore supportHelper) {
    target.supportHelper = supportHelper;
  }

  public static void injectAppOptions(SupportSettingsFragment target, AppOptions appOptions) {
    target.appOptions = appOptions;
  }
}
