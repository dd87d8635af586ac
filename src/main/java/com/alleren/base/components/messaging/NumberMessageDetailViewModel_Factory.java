/*
 * Supplies NumberMessageDetailViewModel instances for Dagger. Each get() asks the provider for a
 * MessageRepository and builds a new view model around it. create wraps a provider, and
 * newNumberMessageDetailViewModel builds directly from a repository already at hand.
 */
package com.alleren.base.components.messaging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NumberMessageDetailViewModel_Factory implements Factory<NumberMessageDetailViewModel> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  public NumberMessageDetailViewModel_Factory(
      Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public NumberMessageDetailViewModel get() {
    // A new view model on every call; the repository's sharing depends on the provider's scope.
    return new NumberMessageDetailViewModel(messageRepositoryProvider.get());
  }

  public static NumberMessageDetailViewModel_Factory create(
      Provider<MessageRepository> messageRepositoryProvider) {
    return new NumberMessageDetailViewModel_Factory(messageRepositoryProvider);
  }

  public static NumberMessageDetailViewModel newNumberMessageDetailViewModel(
      MessageRepository messageRepository) {
    return new NumberMessageDetailViewModel(messageRepository);
  }
}
