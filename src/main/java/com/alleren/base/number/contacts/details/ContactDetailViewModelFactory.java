/*
 * Dagger factory for ContactDetailViewModel. create wraps an untyped repository provider. Each get
 * call pulls a repository from that provider, casts it to ContactDetailRepository and builds a new
 * view model through newInstance, so no instance is shared.
 */
package com.alleren.base.number.contacts.details;

import com.alleren.base.repository.contacts.ContactDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactDetailViewModelFactory implements Factory<ContactDetailViewModel> {
  private final Provider repositoryProvider;

  private ContactDetailViewModelFactory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactDetailViewModel get() {
    return newInstance(((ContactDetailRepository) repositoryProvider.get()));
  }

  public static ContactDetailViewModelFactory create(Provider repositoryProvider) {
    return new ContactDetailViewModelFactory(repositoryProvider);
  }

  public static ContactDetailViewModel newInstance(ContactDetailRepository repository) {
    return new ContactDetailViewModel(repository);
  }
}
