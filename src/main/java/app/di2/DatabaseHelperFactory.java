/*
 * Turns a Context into a DaoMaster.DevOpenHelper through DatabaseModule.createDatabaseHelper. It
 * resolves the Context on each get() and rejects a null helper with NullPointerException.
 */
package app.di2;

import android.content.Context;

import com.alleren.base.repository.database.DaoMaster;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class DatabaseHelperFactory
  implements Provider
{
  private final DatabaseModule module;
  private final Provider contextProvider;

  private DatabaseHelperFactory(DatabaseModule paramDatabaseModule, Provider paramFactory)
  {
    module = paramDatabaseModule;
    contextProvider = paramFactory;
  }

  public static DatabaseHelperFactory create(DatabaseModule paramDatabaseModule, Provider paramFactory)
  {
    return new DatabaseHelperFactory(paramDatabaseModule, paramFactory);
  }

  public static DaoMaster.DevOpenHelper provideDevOpenHelper(DatabaseModule paramDatabaseModule, Context paramContext)
  {
    return (DaoMaster.DevOpenHelper)Preconditions.checkNotNull(paramDatabaseModule.createDatabaseHelper(paramContext));
  }

  @Override
  public DaoMaster.DevOpenHelper get()
  {
    // No helper is cached here: repeated get() calls invoke createDatabaseHelper again, so
    // single-instance behaviour must come from scoping outside this class.
    return provideDevOpenHelper(module, (Context)contextProvider.get());
  }
}
