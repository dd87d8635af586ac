/*
 * Dagger factory for NumberGroupPresenter. It stores four providers: fragment, auth UI view model,
 * user repository and unregistered user repository. Unlike a factory that resolves its inputs, it
 * hands the providers themselves to the presenter, so nothing is read from them here.
 */
package app.numbergroup;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FourProviderFactory implements Factory<NumberGroupPresenter> {
  private final Provider fragmentProvider;

  private final Provider authUiViewModelProvider;

  private final Provider userRepositoryProvider;

  private final Provider unregisteredUserRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private FourProviderFactory(Provider fragmentProvider,
                              Provider authUiViewModelProvider,
                              Provider userRepositoryProvider,
                              Provider unregisteredUserRepositoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.authUiViewModelProvider = authUiViewModelProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.unregisteredUserRepositoryProvider = unregisteredUserRepositoryProvider;
  }

  public static FourProviderFactory create(Provider fragmentProvider,
                                           Provider authUiViewModelProvider,
                                           Provider userRepositoryProvider,
                                           Provider unregisteredUserRepositoryProvider) {
    return new FourProviderFactory(fragmentProvider, authUiViewModelProvider, userRepositoryProvider, unregisteredUserRepositoryProvider);
  }

  /**
   * Takes javax.inject providers. The stored dagger providers are passed straight in, which
   * compiles because they are also javax.inject providers.
   */
  public static NumberGroupPresenter newInstance(javax.inject.Provider fragmentProvider,
                                                 javax.inject.Provider authUiViewModelProvider,
                                                 javax.inject.Provider userRepositoryProvider,
                                                 javax.inject.Provider unregisteredUserRepositoryProvider) {
    return new NumberGroupPresenter(fragmentProvider, authUiViewModelProvider,  userRepositoryProvider, unregisteredUserRepositoryProvider);
  }

  @Override
  public NumberGroupPresenter get() {
    // Each call builds a new presenter, and none is cached.
    return newInstance(fragmentProvider, authUiViewModelProvider, userRepositoryProvider, unregisteredUserRepositoryProvider);
  }
}
