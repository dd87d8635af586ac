/*
 * Creates an AutoReplyRulesDBTransaction through DatabaseModule.createAutoReplyRulesTransaction.
 * It uses a DaoSession taken from the held provider on every get() call, and a null transaction
 * from the module raises NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.database.AutoReplyRulesDBTransaction;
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
public final class AutoReplyRulesTransactionFactory implements Factory<AutoReplyRulesDBTransaction> {
  private final DatabaseModule module;

  // Queried once per get() call; its value is cast to DaoSession before it is handed to the
  // module.
  private final Provider daoSessionProvider;

  private AutoReplyRulesTransactionFactory(DatabaseModule module,
      Provider daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public AutoReplyRulesDBTransaction get() {
    return provideAutoReplyRulesDbTransaction(module, (DaoSession) daoSessionProvider.get());
  }

  public static AutoReplyRulesTransactionFactory create(DatabaseModule module,
      Provider daoSessionProvider) {
    return new AutoReplyRulesTransactionFactory(module, daoSessionProvider);
  }

  // This static entry needs no factory instance. The module call and the null check happen here,
  // so get() only resolves the session.
  public static AutoReplyRulesDBTransaction provideAutoReplyRulesDbTransaction(
      DatabaseModule module, DaoSession session) {
    return Preconditions.checkNotNullFromProvides(module.createAutoReplyRulesTransaction(session));
  }
}
