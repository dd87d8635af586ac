/*
 * Supplies a DaoMaster.DevOpenHelper by delegating to
 * DatabaseTransactionModule.provideAllerenDatabase. It fetches the Context from its Provider when
 * get() runs, not when the factory is built. The static proxy makes the same call with a module
 * and Context that the caller passes in.
 */
package com.alleren.base.di.modules;

import android.content.Context;

import com.alleren.base.repository.database.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseTransactionModule_ProvideAllerenDatabaseFactory
    implements Factory<DaoMaster.DevOpenHelper> {
  private final DatabaseTransactionModule module;

  private final Provider<Context> contextProvider;

  public DatabaseTransactionModule_ProvideAllerenDatabaseFactory(
      DatabaseTransactionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoMaster.DevOpenHelper get() {
    // The Context is resolved here, on every call. A null from the module ends in a
    // NullPointerException with the message below instead of reaching consumers.
    return Preconditions.checkNotNull(
        module.provideAllerenDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseTransactionModule_ProvideAllerenDatabaseFactory create(
      DatabaseTransactionModule module, Provider<Context> contextProvider) {
    return new DatabaseTransactionModule_ProvideAllerenDatabaseFactory(module, contextProvider);
  }

  /** Proxies {@link DatabaseTransactionModule#provideAllerenDatabase(Context)}. */
  public static DaoMaster.DevOpenHelper proxyProvideAllerenDatabase(
      DatabaseTransactionModule instance, Context context) {
    // Skips the providers but keeps the same non-null rule as get().
    return Preconditions.checkNotNull(
        instance.provideAllerenDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
