/*
 * Creates ImageViewerViewModel instances for injection. get() takes an EventsRepository from the
 * provider and builds a new view model with it on each call. create wraps a provider, and
 * newImageViewerViewModel builds one directly from a repository.
 */
package com.alleren.base.components.imageslider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageViewerViewModel_Factory implements Factory<ImageViewerViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public ImageViewerViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public ImageViewerViewModel get() {
    return newImageViewerViewModel(eventsRepositoryProvider.get());
  }

  public static ImageViewerViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new ImageViewerViewModel_Factory(eventsRepositoryProvider);
  }

  public static ImageViewerViewModel newImageViewerViewModel(EventsRepository eventsRepository) {
    return new ImageViewerViewModel(eventsRepository);
  }
}
