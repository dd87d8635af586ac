/*
 * Fills the @Inject httpHelper field of a SyncRestHelper, taking a fresh value from the provider
 * each time injectMembers runs; the static injectHttpHelper performs the same assignment with a
 * value supplied by the caller.
 */
package com.alleren.base.helpers.http;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncRestHelper_MembersInjector implements MembersInjector<SyncRestHelper>{
  private final Provider<HTTPHelper> httpHelperProvider;

  public SyncRestHelper_MembersInjector(Provider<HTTPHelper> httpHelperProvider) {  
    this.httpHelperProvider = httpHelperProvider;
  }

  public static MembersInjector<SyncRestHelper> create(Provider<HTTPHelper> httpHelperProvider) {  
    return new SyncRestHelper_MembersInjector(httpHelperProvider);
  }

  @Override 
  public void injectMembers(SyncRestHelper instance) {
    injectHttpHelper(instance, httpHelperProvider.get());
  }

  public static void injectHttpHelper(SyncRestHelper instance, HTTPHelper httpHelper) {
    // This writes the protected field directly, so it works only from the same package.
    instance.httpHelper = httpHelper;
  }
}
