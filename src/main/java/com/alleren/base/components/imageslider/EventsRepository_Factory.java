/*
 * Builds EventsRepository instances for injection. get() asks the provider for an AppExecutors on
 * each call and constructs a new repository with it. create wraps a provider, and
 * newEventsRepository builds one directly from an executor already in hand.
 */
package com.alleren.base.components.imageslider;

import com.alleren.base.helpers.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsRepository_Factory implements Factory<EventsRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  public EventsRepository_Factory(Provider<AppExecutors> appExecutorsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public EventsRepository get() {
    return newEventsRepository(appExecutorsProvider.get());
  }

  public static EventsRepository_Factory create(Provider<AppExecutors> appExecutorsProvider) {
    return new EventsRepository_Factory(appExecutorsProvider);
  }

  public static EventsRepository newEventsRepository(AppExecutors appExecutors) {
    return new EventsRepository(appExecutors);
  }
}
