package app.recording;

import dagger.internal.Provider;
import app.di.usecase.NumberGreetingUseCases;

public final class ViewModelFactory implements Provider<GreetingViewModel> {
  private final Provider provider;

  private ViewModelFactory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public GreetingViewModel get() {
    // The provider must return NumberGreetingUseCases, or the cast fails at runtime.
    return newInstance((NumberGreetingUseCases) provider.get());
  }

  public static ViewModelFactory create(Provider provider) {
    return new ViewModelFactory(provider);
  }

  /**
   * Creates a new view model on every call, with no caching.
   */
  public static GreetingViewModel newInstance(NumberGreetingUseCases useCases) {
    return new GreetingViewModel(useCases);
  }
}
