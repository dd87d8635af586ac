/*
 * Creates a NumbersDBTransaction by handing a DaoSession and a NumbersDBNotifier to
 * DatabaseModule.createNumbersTransaction. Both are fetched again on each get(), so each
 * transaction is paired with the notifier resolved in the same call. A null transaction raises
 * NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NumbersTransactionFactory implements Factory<NumbersDBTransaction> {
  private final DatabaseModule module;

  private final Provider daoSessionProvider;

  // get() casts this provider's value to NumbersDBNotifier and passes it as the second module
  // argument.
  private final Provider numbersNotifierProvider;

  private NumbersTransactionFactory(DatabaseModule module,
      Provider daoSessionProvider, Provider numbersNotifierProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
    this.numbersNotifierProvider = numbersNotifierProvider;
  }

  @Override
  public NumbersDBTransaction get() {
    // The session is resolved before the notifier because Java evaluates arguments left to right.
    // Each provider is queried once per call.
    return provideNumbersDbTransaction(module, (DaoSession) daoSessionProvider.get(), (NumbersDBNotifier) numbersNotifierProvider.get());
  }

  public static NumbersTransactionFactory create(DatabaseModule module,
      Provider daoSessionProvider, Provider numbersNotifierProvider) {
    // Arguments keep the constructor's order: module, session provider, then notifier provider.
    return new NumbersTransactionFactory(module, daoSessionProvider, numbersNotifierProvider);
  }

  public static NumbersDBTransaction provideNumbersDbTransaction(DatabaseModule module,
      DaoSession session, NumbersDBNotifier notifier) {
    return Preconditions.checkNotNullFromProvides(module.createNumbersTransaction(session, notifier));
  }
}
