/*
 * Builds FCMHelper instances for Dagger from three providers, one per constructor argument. Each
 * get call asks every provider for a value and constructs a new FCMHelper, so nothing is cached
 * here.
 */
package com.alleren.base.notifications;

import android.content.SharedPreferences;

import com.alleren.base.helpers.http.apis.BaseApiManager;
import com.alleren.base.helpers.util.SupportHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMHelper_Factory implements Factory<FCMHelper> {
  private final Provider<SupportHelper> supportHelperProvider;

  private final Provider<SharedPreferences> settingsProvider;

  private final Provider<BaseApiManager> baseApiManagerProvider;

  public FCMHelper_Factory(Provider<SupportHelper> supportHelperProvider,
      Provider<SharedPreferences> settingsProvider,
      Provider<BaseApiManager> baseApiManagerProvider) {
    this.supportHelperProvider = supportHelperProvider;
    this.settingsProvider = settingsProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
  }

  /**
   * Provider values are fetched in constructor argument order.
   */
  @Override
  public FCMHelper get() {
    return new FCMHelper(supportHelperProvider.get(), settingsProvider.get(), baseApiManagerProvider.get());
  }

  /**
   * A static entry point that wraps the three providers in a factory without resolving any of them
   * yet.
   */
  public static FCMHelper_Factory create(Provider<SupportHelper> supportHelperProvider,
      Provider<SharedPreferences> settingsProvider,
      Provider<BaseApiManager> baseApiManagerProvider) {
    return new FCMHelper_Factory(supportHelperProvider, settingsProvider, baseApiManagerProvider);
  }

  /**
   * Skips providers entirely and builds the helper from ready instances.
   */
  public static FCMHelper newFCMHelper(SupportHelper supportHelper, SharedPreferences settings,
      BaseApiManager baseApiManager) {
    return new FCMHelper(supportHelper, settings, baseApiManager);
  }
}
