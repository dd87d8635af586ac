package com.alleren.base.number.contacts.details;

import com.alleren.base.repository.contacts.ContactDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new ContactDetailViewModel from the repository provider each time
 * get is called.
 */
public final class ContactDetailViewModelFactory implements Factory<ContactDetailViewModel> {
  private final Provider provider;

  private ContactDetailViewModelFactory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public ContactDetailViewModel get() {
    // The provider is raw, so its value is cast; a provider of another type fails here with
    // ClassCastException.
    return newInstance(((ContactDetailRepository) provider.get()));
  }

  public static ContactDetailViewModelFactory create(Provider provider) {
    return new ContactDetailViewModelFactory(provider);
  }

  /**
   * Builds the view model without Dagger, for callers that already hold a repository.
   */
  public static ContactDetailViewModel newInstance(ContactDetailRepository repository) {
    return new ContactDetailViewModel(repository);
  }
}
