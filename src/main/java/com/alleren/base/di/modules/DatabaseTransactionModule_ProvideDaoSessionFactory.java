/*
 * Produces a DaoSession by passing a Database to DatabaseTransactionModule.provideDaoSession,
 * resolving the Database from its Provider on each get() call. The Database it needs is the type
 * DatabaseTransactionModule_ProvideDatabaseFactory returns, so that factory's result flows in
 * here.
 */
package com.alleren.base.di.modules;

import com.alleren.base.repository.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.greendao.database.Database;

public final class DatabaseTransactionModule_ProvideDaoSessionFactory
    implements Factory<DaoSession> {
  private final DatabaseTransactionModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseTransactionModule_ProvideDaoSessionFactory(
      DatabaseTransactionModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DaoSession get() {
    // Because the Database is fetched lazily, creating this factory does not touch the Database
    // provider. The non-null check turns a null session into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDaoSession(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseTransactionModule_ProvideDaoSessionFactory create(
      DatabaseTransactionModule module, Provider<Database> databaseProvider) {
    return new DatabaseTransactionModule_ProvideDaoSessionFactory(module, databaseProvider);
  }

  /** Proxies {@link DatabaseTransactionModule#provideDaoSession(Database)}. */
  public static DaoSession proxyProvideDaoSession(DatabaseTransactionModule instance, Database database) {
    // Same null rule as get(), but with caller-supplied arguments.
    return Preconditions.checkNotNull(
        instance.provideDaoSession(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
