/*
 * Supplies the CallUtil that NumberCallsListView uses to place phone calls by writing the
 * provider's value into the view's callUtil field when injectMembers runs.
 */
package com.alleren.base.components;

import com.alleren.base.helpers.util.CallUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberCallsListView_MembersInjector implements MembersInjector<NumberCallsListView> {
  private final Provider<CallUtil> callUtilProvider;

  public NumberCallsListView_MembersInjector(Provider<CallUtil> callUtilProvider) {
    this.callUtilProvider = callUtilProvider;
  }

  public static MembersInjector<NumberCallsListView> create(Provider<CallUtil> callUtilProvider) {
    return new NumberCallsListView_MembersInjector(callUtilProvider);
  }

  @Override
  public void injectMembers(NumberCallsListView instance) {
    // Each injection asks the provider again, and the returned instance is written straight into
    // the package-visible field.
    injectCallUtil(instance, callUtilProvider.get());
  }

  public static void injectCallUtil(NumberCallsListView instance, CallUtil callUtil) {
    instance.callUtil = callUtil;
  }
}
