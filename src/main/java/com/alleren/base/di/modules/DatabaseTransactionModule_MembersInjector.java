/*
 * Runs each of DatabaseTransactionModule's @Inject-annotated methods against a module instance,
 * taking arguments from four providers. injectMembers calls them in a fixed order and discards
 * their return values, so its lasting effect is the module's own state, chiefly the cached
 * DaoSession. Each static inject method wraps one module method and can be called on its own.
 */
package com.alleren.base.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.AccountsDBTransaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.greendao.database.Database;

public final class DatabaseTransactionModule_MembersInjector
    implements MembersInjector<DatabaseTransactionModule> {
  /**
   * Read twice, once for the session and once for the accounts transaction, so an unscoped
   * provider would supply a different Database each time; the cached session still comes from the
   * first.
   */
  private final Provider<Database> databaseProvider;

  private final Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public DatabaseTransactionModule_MembersInjector(
      Provider<Database> databaseProvider,
      Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.devOpenHelperProvider = devOpenHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DatabaseTransactionModule> create(
      Provider<Database> databaseProvider,
      Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new DatabaseTransactionModule_MembersInjector(
        databaseProvider, devOpenHelperProvider, sharedPreferencesProvider, contextProvider);
  }

  /**
   * The session is created first; getAccountsDBTransaction below reuses that cached session.
   */
  @Override
  public void injectMembers(DatabaseTransactionModule instance) {
    injectProvideDaoSession(instance, databaseProvider.get());
    // The database, open helper and transaction built from here on are returned and dropped; only
    // the session cache set on the previous line stays in the module.
    injectProvideDatabase(instance, devOpenHelperProvider.get(), sharedPreferencesProvider.get());
    injectProvideAllerenDatabase(instance, contextProvider.get());
    injectGetAccountsDBTransaction(instance, databaseProvider.get());
  }

  /**
   * Returns the module's cached session if one exists, so the db argument matters only on the
   * first call.
   */
  public static DaoSession injectProvideDaoSession(
      DatabaseTransactionModule instance, Database db) {
    return instance.provideDaoSession(db);
  }

  public static Database injectProvideDatabase(
      DatabaseTransactionModule instance,
      DaoMaster.DevOpenHelper devOpenHelper,
      SharedPreferences prefs) {
    return instance.provideDatabase(devOpenHelper, prefs);
  }

  public static DaoMaster.DevOpenHelper injectProvideAllerenDatabase(
      DatabaseTransactionModule instance, Context context) {
    return instance.provideAllerenDatabase(context);
  }

  public static AccountsDBTransaction injectGetAccountsDBTransaction(
      DatabaseTransactionModule instance, Database db) {
    return instance.getAccountsDBTransaction(db);
  }
}
