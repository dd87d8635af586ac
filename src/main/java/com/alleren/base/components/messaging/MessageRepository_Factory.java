/*
 * Builds MessageRepository instances for Dagger from four providers. The constructor only stores
 * the providers. Each get() asks every provider for a value and passes them to a new
 * MessageRepository, so whether dependencies are shared depends on how those providers are scoped.
 * create wraps the providers in a factory, and newMessageRepository builds a repository straight
 * from values already at hand.
 */
package com.alleren.base.components.messaging;

import com.alleren.base.databaseTransaction.PhoneNumberDataDBTransaction;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.StreamsApiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PhoneNumberDataDBTransaction> phoneNumberDataDBTransactionProvider;

  private final Provider<StreamsApiManager> streamsApiManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public MessageRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<PhoneNumberDataDBTransaction> phoneNumberDataDBTransactionProvider,
      Provider<StreamsApiManager> streamsApiManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneNumberDataDBTransactionProvider = phoneNumberDataDBTransactionProvider;
    this.streamsApiManagerProvider = streamsApiManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public MessageRepository get() {
    // Returns a new repository on every call; the arguments must stay in the order of
    // MessageRepository's constructor, which reads the API service from streamsApiManager once.
    return new MessageRepository(appExecutorsProvider.get(), phoneNumberDataDBTransactionProvider.get(), streamsApiManagerProvider.get(), accountManagerProvider.get());
  }

  public static MessageRepository_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<PhoneNumberDataDBTransaction> phoneNumberDataDBTransactionProvider,
      Provider<StreamsApiManager> streamsApiManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Only stores the providers; no dependency is requested until get() runs.
    return new MessageRepository_Factory(appExecutorsProvider, phoneNumberDataDBTransactionProvider, streamsApiManagerProvider, accountManagerProvider);
  }

  public static MessageRepository newMessageRepository(AppExecutors appExecutors,
      PhoneNumberDataDBTransaction phoneNumberDataDBTransaction, StreamsApiManager streamsApiManager,
      AccountManager accountManager) {
    // Bypasses the providers, for callers that already hold all four dependencies.
    return new MessageRepository(appExecutors, phoneNumberDataDBTransaction, streamsApiManager, accountManager);
  }
}
