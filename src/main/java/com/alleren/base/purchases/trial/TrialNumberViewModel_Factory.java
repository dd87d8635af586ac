/*
 * Creates a new TrialNumberViewModel on each get call. It takes a TrialNumberRepository from the
 * provider and passes it to newInstance, which calls the constructor directly. create is the
 * public way to build the factory.
 */
package com.alleren.base.purchases.trial;

import com.alleren.base.repository.TrialNumberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrialNumberViewModel_Factory implements Factory<TrialNumberViewModel> {
  private final  Provider repositoryProvider;

  private TrialNumberViewModel_Factory( Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrialNumberViewModel get() {
    return newInstance((TrialNumberRepository) repositoryProvider.get());
  }

  public static TrialNumberViewModel_Factory create(
       Provider repositoryProvider) {
    return new TrialNumberViewModel_Factory(repositoryProvider);
  }

  public static TrialNumberViewModel newInstance(TrialNumberRepository repository) {
    return new TrialNumberViewModel(repository);
  }
}
