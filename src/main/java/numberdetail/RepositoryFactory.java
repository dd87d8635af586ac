/*
 * Dagger factory that builds a new RestoreViewModel on every get, from the RestoreRepository its
 * single provider supplies. The constructor is private, so only create can make one.
 */
package numberdetail;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryFactory implements Factory {
  private final Provider provider;

  private RepositoryFactory(Provider provider) {
    this.provider = provider;
  }

  public static RepositoryFactory create(Provider provider) {
    return new RepositoryFactory(provider);
  }

  public static RestoreViewModel newInstance(RestoreRepository repository) {
    return new RestoreViewModel(repository);
  }

  @Override
  public RestoreViewModel get() {
    return newInstance((RestoreRepository) provider.get());
  }
}
