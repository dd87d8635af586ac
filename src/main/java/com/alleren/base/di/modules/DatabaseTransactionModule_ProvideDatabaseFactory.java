/*
 * Builds the greenDAO Database by calling DatabaseTransactionModule.provideDatabase with a
 * DaoMaster.DevOpenHelper and SharedPreferences, each pulled from its own Provider when get()
 * runs. The helper is the type DatabaseTransactionModule_ProvideAllerenDatabaseFactory supplies,
 * and the Database returned here is what the DaoSession factory consumes. Together they form the
 * chain helper, then Database, then DaoSession.
 */
package com.alleren.base.di.modules;

import android.content.SharedPreferences;

import com.alleren.base.repository.database.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.greendao.database.Database;

public final class DatabaseTransactionModule_ProvideDatabaseFactory
    implements Factory<Database> {
  private final DatabaseTransactionModule module;

  private final Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DatabaseTransactionModule_ProvideDatabaseFactory(
      DatabaseTransactionModule module,
      Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.devOpenHelperProvider = devOpenHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Database get() {
    // Java evaluates the arguments left to right, so the helper is obtained before the
    // preferences. A failure in either provider stops the call before provideDatabase runs.
    return Preconditions.checkNotNull(
        module.provideDatabase(devOpenHelperProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseTransactionModule_ProvideDatabaseFactory create(
      DatabaseTransactionModule module,
      Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DatabaseTransactionModule_ProvideDatabaseFactory(
        module, devOpenHelperProvider, sharedPreferencesProvider);
  }

  /** Proxies {@link DatabaseTransactionModule#provideDatabase(DaoMaster.DevOpenHelper, SharedPreferences)}. */
  public static Database proxyProvideDatabase(
      DatabaseTransactionModule instance,
      DaoMaster.DevOpenHelper openHelper,
      SharedPreferences preferences) {
    // Static path with explicit arguments and the same non-null requirement.
    return Preconditions.checkNotNull(
        instance.provideDatabase(openHelper, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
