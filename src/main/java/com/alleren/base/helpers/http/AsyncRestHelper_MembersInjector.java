/*
 * Injects the httpHelper field of an AsyncRestHelper by writing it directly, taking a value from
 * the Provider each time injectMembers runs.
 */
package com.alleren.base.helpers.http;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AsyncRestHelper_MembersInjector implements MembersInjector<AsyncRestHelper> {
  private final Provider<HTTPHelper> httpHelperProvider;

  public AsyncRestHelper_MembersInjector(Provider<HTTPHelper> httpHelperProvider) {

    this.httpHelperProvider = httpHelperProvider;
  }

  public static MembersInjector<AsyncRestHelper> create(Provider<HTTPHelper> httpHelperProvider) {

    return new AsyncRestHelper_MembersInjector(httpHelperProvider);
  }

  @Override
  public void injectMembers(AsyncRestHelper instance) {
    injectHttpHelper(instance, httpHelperProvider.get());
  }

  /**
   * Static, so a caller can set the field from an HTTPHelper it already holds, without a Provider.
   */
  public static void injectHttpHelper(AsyncRestHelper instance, HTTPHelper httpHelper) {
    instance.httpHelper = httpHelper;
  }
}
