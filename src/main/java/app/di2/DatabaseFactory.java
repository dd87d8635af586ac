/*
 * Produces the greenDAO Database by passing a DaoMaster.DevOpenHelper and SharedPreferences to
 * DatabaseModule.createEncryptedDatabase. The types line up so that DatabaseHelperFactory's output
 * can feed this class and this class's output can feed DaoSessionFactory, forming a chain from
 * Context to session.
 */
package app.di2;

import android.content.SharedPreferences;

import com.alleren.base.repository.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class DatabaseFactory
  implements Provider
{
  private final DatabaseModule module;
  private final Provider helperProvider;
  /**
   * Must yield SharedPreferences, the second argument to createEncryptedDatabase after the helper.
   */
  private final Provider preferencesProvider;

  private DatabaseFactory(DatabaseModule paramDatabaseModule, Provider paramFactory, Provider paramFactory1)
  {
    module = paramDatabaseModule;
    helperProvider = paramFactory;
    preferencesProvider = paramFactory1;
  }

  public static DatabaseFactory create(DatabaseModule paramDatabaseModule, Provider paramFactory, Provider paramFactory1)
  {
    return new DatabaseFactory(paramDatabaseModule, paramFactory, paramFactory1);
  }

  public static Database provideDatabase(DatabaseModule paramDatabaseModule, DaoMaster.DevOpenHelper paramDevOpenHelper, SharedPreferences paramSharedPreferences)
  {
    return (Database)Preconditions.checkNotNull(paramDatabaseModule.createEncryptedDatabase(paramDevOpenHelper, paramSharedPreferences));
  }

  @Override
  public Database get()
  {
    return provideDatabase(module, (DaoMaster.DevOpenHelper)helperProvider.get(), (SharedPreferences)preferencesProvider.get());
  }
}
