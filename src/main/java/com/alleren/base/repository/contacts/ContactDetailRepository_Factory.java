/*
 * Dagger-style factory that builds a ContactDetailRepository from five providers: executors, file
 * storage, contacts database transactions, the API service and settings. create only stores the
 * providers. Each get() asks every provider for its current instance and passes them to
 * newInstance, so every call yields a new repository instead of a shared one.
 */
package com.alleren.base.repository.contacts;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactDetailRepository_Factory implements Factory {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ContactsDBTransaction> contactsDBTransactionProvider;

  private final Provider<BaseApiService> baseApiServiceProvider;

  private final Provider<AllerenSettings> allerenSettingsProvider;

  /**
   * Private, so instances come only through create.
   */
  private ContactDetailRepository_Factory(
      Provider<AppExecutors> executorsProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ContactsDBTransaction> contactsDBTransactionProvider,
      Provider<BaseApiService> baseApiServiceProvider,
      Provider<AllerenSettings> allerenSettingsProvider) {
    this.executorsProvider = executorsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.contactsDBTransactionProvider = contactsDBTransactionProvider;
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.allerenSettingsProvider = allerenSettingsProvider;
  }

  public static ContactDetailRepository_Factory create(
      Provider<AppExecutors> executorsProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ContactsDBTransaction> contactsDBTransactionProvider,
      Provider<BaseApiService> baseApiServiceProvider,
      Provider<AllerenSettings> allerenSettingsProvider) {
    return new ContactDetailRepository_Factory(executorsProvider, fileRepositoryProvider, contactsDBTransactionProvider, baseApiServiceProvider, allerenSettingsProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the repository without providers; the
   * argument order must match the ContactDetailRepository constructor.
   */
  public static ContactDetailRepository newInstance(AppExecutors executors,
      FileRepository fileRepository, ContactsDBTransaction contactsDBTransaction,
      BaseApiService baseApiService, AllerenSettings allerenSettings) {
    return new ContactDetailRepository(executors, fileRepository, contactsDBTransaction, baseApiService, allerenSettings);
  }

  @Override
  public ContactDetailRepository get() {
    // Every provider is queried on each call, so whether these dependencies are shared is decided
    // by the providers, not here.
    return newInstance(executorsProvider.get(), fileRepositoryProvider.get(), contactsDBTransactionProvider.get(), baseApiServiceProvider.get(), allerenSettingsProvider.get());
  }
}
