/*
 * Factory that creates a PhoneNumberSearch from a PhoneNumberRepository and an AccountManager,
 * each taken from its own Provider.
 */
package app.numberselector;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.PhoneNumberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NumberSelectorProvider implements Factory {
  private final Provider repositoryProvider;

  private final Provider managerProvider;

  private NumberSelectorProvider(Provider repositoryProvider,
      Provider managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static NumberSelectorProvider create(Provider repositoryProvider,
      Provider managerProvider) {
    return new NumberSelectorProvider(repositoryProvider, managerProvider);
  }

  /**
   * Static so callers already holding both dependencies can build a PhoneNumberSearch without any
   * Provider.
   */
  public static PhoneNumberSearch newInstance(PhoneNumberRepository repository, AccountManager manager) {
    return new PhoneNumberSearch(repository, manager);
  }

  @Override
  public PhoneNumberSearch get() {
    // Nothing is cached here: each get call asks both providers again and returns a new
    // PhoneNumberSearch.
    return newInstance((PhoneNumberRepository) repositoryProvider.get(), (AccountManager) managerProvider.get());
  }
}
