/*
 * Sets the generator field of a DownloadMediaService from a Provider. injectMembers fetches a
 * value on each call and passes it to the static injectGenerator.
 */
package com.alleren.base.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMediaService_MembersInjector implements MembersInjector<DownloadMediaService> {
  private final Provider<NotificationGenerator> generatorProvider;

  public DownloadMediaService_MembersInjector(
      Provider<NotificationGenerator> generatorProvider) {
    this.generatorProvider = generatorProvider;
  }

  public static MembersInjector<DownloadMediaService> create(
      Provider<NotificationGenerator> generatorProvider) {
    return new DownloadMediaService_MembersInjector(generatorProvider);
  }

  @Override
  public void injectMembers(DownloadMediaService instance) {
    injectGenerator(instance, generatorProvider.get());
  }

  public static void injectGenerator(DownloadMediaService instance,
      NotificationGenerator generator) {
    // Assigns the package-private field directly, so the field must not become private.
    instance.generator = generator;
  }
}
