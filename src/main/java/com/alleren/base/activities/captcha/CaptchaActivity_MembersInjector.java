/*
 * Fills CaptchaActivity's four injected fields from providers. The constructor or create stores
 * one provider per field. injectMembers then pulls a value from each provider and hands it to a
 * static setter, which assigns the field directly. Because the fields are protected or
 * package-private, these setters only work from within the same package. Each injectMembers call
 * asks every provider again, so whether the activity receives shared or new objects is decided by
 * the providers.
 */
package com.alleren.base.activities.captcha;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.apis.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CaptchaActivity_MembersInjector implements MembersInjector<CaptchaActivity> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<HTTPHelper> httpHelperProvider;

  private final Provider<OkHttpClient.Builder> authHttpClientProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Providers are kept as given; nothing is fetched from them until injectMembers runs.
   */
  public CaptchaActivity_MembersInjector(Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HTTPHelper> httpHelperProvider, Provider<OkHttpClient.Builder> authHttpClientProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.httpHelperProvider = httpHelperProvider;
    this.authHttpClientProvider = authHttpClientProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<CaptchaActivity> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HTTPHelper> httpHelperProvider, Provider<OkHttpClient.Builder> authHttpClientProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new CaptchaActivity_MembersInjector(authenticationManagerProvider, httpHelperProvider, authHttpClientProvider, accountManagerProvider);
  }

  /**
   * Each setter writes only its own field, so the order of these four calls has no effect; the
   * activity first reads these fields in loadCaptcha.
   */
  @Override
  public void injectMembers(CaptchaActivity instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectHttpHelper(instance, httpHelperProvider.get());
    injectAuthHttpClient(instance, authHttpClientProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * The static setters write a field directly, so one value can be placed without going through a
   * provider.
   */
  public static void injectAuthenticationManager(CaptchaActivity instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectHttpHelper(CaptchaActivity instance, HTTPHelper httpHelper) {
    instance.httpHelper = httpHelper;
  }

  public static void injectAuthHttpClient(CaptchaActivity instance,
      OkHttpClient.Builder authHttpClient) {
    instance.authHttpClient = authHttpClient;
  }

  public static void injectAccountManager(CaptchaActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
