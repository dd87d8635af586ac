/*
 * Builds a new GreetingViewModel on every get call from the NumberGreetingUseCases the wrapped
 * provider returns; create wraps a provider, and newInstance builds directly from given use cases.
 */
package app.recording;

import dagger.internal.Provider;
import app.di.usecase.NumberGreetingUseCases;

public final class ViewModelFactory implements Provider<GreetingViewModel> {
  private final Provider useCasesProvider;

  private ViewModelFactory(Provider useCasesProvider) {
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public GreetingViewModel get() {
    // The provider is raw, so its result is cast here.
    return newInstance((NumberGreetingUseCases) useCasesProvider.get());
  }

  public static ViewModelFactory create(Provider useCasesProvider) {
    return new ViewModelFactory(useCasesProvider);
  }

  public static GreetingViewModel newInstance(NumberGreetingUseCases useCases) {
    return new GreetingViewModel(useCases);
  }
}
