/*
 * Writes the fragment's view-model factory and contacts manager straight into its fields, one
 * static setter each, for the DI component to call after it creates the fragment. The fields stay
 * null until then.
 */
package com.alleren.base.settings.account.blockedNumbers;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.repository.contacts.ContactsManager;

import dagger.MembersInjector;

/**
 * Static setters the DI component uses to fill the fragment's protected fields.
 */
public abstract class BlockedNumbersFragment_MembersInjector implements MembersInjector<BlockedNumbersFragment> {

  public static void setViewModelFactory(BlockedNumbersFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setContactsManager(BlockedNumbersFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
