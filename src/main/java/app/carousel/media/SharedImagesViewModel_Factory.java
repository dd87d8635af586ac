/*
 * Dagger factory that builds a SharedImagesViewModel from an EventRepository provider. Each get()
 * resolves the repository and constructs a new view model through newInstance.
 */
package app.carousel.media;

import com.alleren.base.repository.events.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedImagesViewModel_Factory implements Factory {
  private final Provider eventRepositoryProvider;

  private SharedImagesViewModel_Factory(Provider eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  public static SharedImagesViewModel_Factory create(Provider eventRepositoryProvider) {
    return new SharedImagesViewModel_Factory(eventRepositoryProvider);
  }

  public static SharedImagesViewModel newInstance(EventRepository eventRepository) {
    return new SharedImagesViewModel(eventRepository);
  }

  @Override
  public SharedImagesViewModel get() {
    // Resolves the repository again on each call; a provider bound to another type fails at the
    // cast.
    return newInstance((EventRepository) eventRepositoryProvider.get());
  }
}
