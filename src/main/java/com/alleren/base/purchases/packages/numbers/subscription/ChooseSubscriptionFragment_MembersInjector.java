/*
 * Injects the ViewModel factory into a ChooseSubscriptionFragment: injectMembers pulls a factory
 * from the held provider on each call and hands it to injectFactory, which writes the fragment's
 * factory field directly.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSubscriptionFragment_MembersInjector implements MembersInjector<ChooseSubscriptionFragment> {
  private final Provider factoryProvider;

  private ChooseSubscriptionFragment_MembersInjector(Provider factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ChooseSubscriptionFragment> create(Provider factoryProvider) {
    return new ChooseSubscriptionFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(ChooseSubscriptionFragment instance) {
    // The cast assumes the provider yields a ViewModelProvider.Factory; any other type throws
    // ClassCastException here.
    injectFactory(instance, (ViewModelProvider.Factory) factoryProvider.get());
  }

  public static void injectFactory(ChooseSubscriptionFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
