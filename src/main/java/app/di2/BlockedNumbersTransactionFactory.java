/*
 * Produces a BlockedNumbersDBTransaction by passing a DaoSession, resolved from the held provider
 * each time get() runs, to DatabaseModule.createBlockedNumbersTransaction. The module's result
 * must not be null, or NullPointerException is thrown.
 */
package app.di2;

import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BlockedNumbersTransactionFactory implements Factory<BlockedNumbersDBTransaction> {
  private final DatabaseModule module;

  // get() casts this provider's value to DaoSession; binding another type here throws
  // ClassCastException at that point.
  private final Provider daoSessionProvider;

  private BlockedNumbersTransactionFactory(DatabaseModule module,
      Provider daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public BlockedNumbersDBTransaction get() {
    return provideBlockedNumbersDbTransaction(module, (DaoSession) daoSessionProvider.get());
  }

  // Instances come only from this method, as the constructor is private; the session is not
  // fetched until get().
  public static BlockedNumbersTransactionFactory create(DatabaseModule module,
      Provider daoSessionProvider) {
    return new BlockedNumbersTransactionFactory(module, daoSessionProvider);
  }

  public static BlockedNumbersDBTransaction provideBlockedNumbersDbTransaction(
      DatabaseModule module, DaoSession session) {
    return Preconditions.checkNotNullFromProvides(module.createBlockedNumbersTransaction(session));
  }
}
