/*
 * Supplies a greenDAO DaoSession. get() resolves a Database from databaseProvider and passes it
 * with the DatabaseModule to createDaoSession, which must not return null.
 */
package app.di2;

import com.alleren.base.repository.database.DaoSession;

import org.greenrobot.greendao.database.Database;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class DaoSessionFactory
  implements Provider
{
  private final DatabaseModule module;
  /**
   * get() casts this provider's value to org.greenrobot.greendao.database.Database, the type
   * DatabaseFactory produces.
   */
  private final Provider databaseProvider;

  private DaoSessionFactory(DatabaseModule paramDatabaseModule, Provider paramFactory)
  {
    module = paramDatabaseModule;
    databaseProvider = paramFactory;
  }

  public static DaoSessionFactory create(DatabaseModule paramDatabaseModule, Provider paramFactory)
  {
    return new DaoSessionFactory(paramDatabaseModule, paramFactory);
  }

  public static DaoSession provideDaoSession(DatabaseModule paramDatabaseModule, Database paramDatabase)
  {
    return (DaoSession)Preconditions.checkNotNull(paramDatabaseModule.createDaoSession(paramDatabase));
  }

  @Override
  public DaoSession get()
  {
    return provideDaoSession(module, (Database)databaseProvider.get());
  }
}
