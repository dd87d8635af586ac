/*
 * Dagger factory that builds a new NumberDetailViewModel from an AnalyticsTracker, a
 * PhoneNumberRepository and AllerenSettings. Each get call pulls all three from their own
 * providers.
 */
package numberdetail;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.PhoneNumberRepository;

import app.analytics4.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhoneNumberViewModelFactory implements Factory {
  private final Provider apiProvider;

  private final Provider repositoryProvider;

  private final Provider settingsProvider;

  private PhoneNumberViewModelFactory(Provider apiProvider,
      Provider repositoryProvider, Provider settingsProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static PhoneNumberViewModelFactory create(Provider apiProvider,
      Provider repositoryProvider, Provider settingsProvider) {
    return new PhoneNumberViewModelFactory(apiProvider, repositoryProvider, settingsProvider);
  }

  /**
   * The first argument, api, is the AnalyticsTracker. The order must match the
   * NumberDetailViewModel constructor.
   */
  public static NumberDetailViewModel newInstance(AnalyticsTracker api,
      PhoneNumberRepository repository, AllerenSettings settings) {
    return new NumberDetailViewModel(api, repository, settings);
  }

  @Override
  public NumberDetailViewModel get() {
    // The providers are resolved in field order and cast without checks, so a mismatched binding
    // fails here with ClassCastException.
    return newInstance((AnalyticsTracker) apiProvider.get(), (PhoneNumberRepository) repositoryProvider.get(), (AllerenSettings) settingsProvider.get());
  }
}
