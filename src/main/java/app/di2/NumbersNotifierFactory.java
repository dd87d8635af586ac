/*
 * Creates a NumbersDBNotifier through DatabaseModule.createNumbersNotifier, passing a
 * DispatchersProvider fetched from the held provider on every get(). A null from the module raises
 * NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import app.analytics3.DispatchersProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NumbersNotifierFactory implements Factory<NumbersDBNotifier> {
  private final DatabaseModule module;

  // get() casts this provider's value to DispatchersProvider, the only dependency the notifier
  // takes here.
  private final Provider numbersRepositoryProvider;

  private NumbersNotifierFactory(DatabaseModule module,
      Provider numbersRepositoryProvider) {
    this.module = module;
    this.numbersRepositoryProvider = numbersRepositoryProvider;
  }

  @Override
  public NumbersDBNotifier get() {
    return provideNumbersDbNotifier(module, (DispatchersProvider) numbersRepositoryProvider.get());
  }

  public static NumbersNotifierFactory create(DatabaseModule module,
      Provider numbersRepositoryProvider) {
    return new NumbersNotifierFactory(module, numbersRepositoryProvider);
  }

  public static NumbersDBNotifier provideNumbersDbNotifier(DatabaseModule module,
      DispatchersProvider dispatchersProvider) {
    // All construction happens in the module; this method only forwards the dispatchers and checks
    // the result for null.
    return Preconditions.checkNotNullFromProvides(module.createNumbersNotifier(dispatchersProvider));
  }
}
