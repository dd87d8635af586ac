package app.di2;

import android.content.SharedPreferences;

import com.alleren.base.repository.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

import app.inject.DependencyProvider;
import app.inject.Preconditions;
import app.inject.Provider;

/**
 * Builds the Database through createEncryptedDatabase from the DevOpenHelper and SharedPreferences
 * providers, so the preferences are needed to open it.
 */
public final class DatabaseFactory
  implements Provider
{
  private final DatabaseModule module;
  private final DependencyProvider helperProvider;
  private final DependencyProvider preferencesProvider;

  private DatabaseFactory(DatabaseModule paramDatabaseModule, DependencyProvider paramFactory, DependencyProvider paramFactory1)
  {
    module = paramDatabaseModule;
    helperProvider = paramFactory;
    preferencesProvider = paramFactory1;
  }

  public static DatabaseFactory create(DatabaseModule paramDatabaseModule, DependencyProvider paramFactory, DependencyProvider paramFactory1)
  {
    return new DatabaseFactory(paramDatabaseModule, paramFactory, paramFactory1);
  }

  /**
   * A null database from the module is rejected by checkNotNull instead of being returned.
   */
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
