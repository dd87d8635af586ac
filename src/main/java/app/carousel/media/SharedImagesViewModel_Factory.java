package app.carousel.media;

import com.alleren.base.repository.events.EventRepository;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory; each get() builds a fresh view model and does not cache it.
 */
public final class SharedImagesViewModel_Factory implements d_2 {
  private final i_2 eventRepositoryProvider;

  private SharedImagesViewModel_Factory(i_2 eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  public static SharedImagesViewModel_Factory create(i_2 eventRepositoryProvider) {
    return new SharedImagesViewModel_Factory(eventRepositoryProvider);
  }

  public static SharedImagesViewModel newInstance(EventRepository eventRepository) {
    return new SharedImagesViewModel(eventRepository);
  }

  @Override
  public SharedImagesViewModel get() {
    // The repository is read from the provider at call time, not when the factory is created.
    return newInstance((EventRepository) eventRepositoryProvider.get());
  }
}
