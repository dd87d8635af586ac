/*
 * Builds InitialSyncWorker instances from eight dependency providers that are captured when the
 * module is created. create stores the providers through the private constructor. Later,
 * buildWorker pulls one value from each provider, casts it to the type the worker needs, and hands
 * everything, with the Context and WorkerParameters, to createWorker, which only calls the worker
 * constructor. The providers are raw, so a provider that yields the wrong type fails with a
 * ClassCastException when a worker is built, not when the module is created.
 */
package app.sync.di;

import dagger.internal.Provider;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics4.UserPropertiesTracker;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.sync.InitialSyncWorker;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.platform.sync.SyncRepository;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;


public final class InitialSyncModule {
  /**
   * Each provider field is read only in buildWorker. Nothing is cached here, so whether workers
   * share an instance depends entirely on what each provider hands out.
   */
  private final Provider accountManagerProvider;

  private final Provider initialSyncStatusDbProvider;

  private final Provider notificationsProvider;

  private final Provider syncManagerProvider;

  private final Provider syncRepositoryProvider;

  private final Provider numbersDbProvider;

  private final Provider userPropertiesTrackerProvider;

  private final Provider numbersNotifierProvider;

  private InitialSyncModule(Provider accountManagerProvider,
      Provider initialSyncStatusDbProvider, Provider notificationsProvider,
      Provider syncManagerProvider, Provider syncRepositoryProvider,
      Provider numbersDbProvider, Provider userPropertiesTrackerProvider,
      Provider numbersNotifierProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.initialSyncStatusDbProvider = initialSyncStatusDbProvider;
    this.notificationsProvider = notificationsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.numbersDbProvider = numbersDbProvider;
    this.userPropertiesTrackerProvider = userPropertiesTrackerProvider;
    this.numbersNotifierProvider = numbersNotifierProvider;
  }

  /**
   * The parameters are positional and all share the raw Provider type. Swapping two still compiles
   * and fails only as a cast error in buildWorker.
   */
  public static InitialSyncModule create(Provider accountManagerProvider,
      Provider initialSyncStatusDbProvider, Provider notificationsProvider,
      Provider syncManagerProvider, Provider syncRepositoryProvider,
      Provider numbersDbProvider, Provider userPropertiesTrackerProvider,
      Provider numbersNotifierProvider) {
    return new InitialSyncModule(accountManagerProvider, initialSyncStatusDbProvider, notificationsProvider, syncManagerProvider, syncRepositoryProvider, numbersDbProvider, userPropertiesTrackerProvider, numbersNotifierProvider);
  }

  /**
   * Static and free of provider state, so a worker can be built directly from already resolved
   * objects. The argument order mirrors the InitialSyncWorker constructor.
   */
  public static InitialSyncWorker createWorker(Context context, WorkerParameters workerParams,
      AccountManager accountManager,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction,
      AppNotificationManager appNotificationManager, SyncManager syncManager,
      SyncRepository syncRepository, NumbersDBTransaction numbersDBTransaction,
      UserPropertiesTracker userPropertiesTracker, NumbersDBNotifier numbersDBNotifier) {
    return new InitialSyncWorker(context, workerParams, accountManager, initialSyncStatusDBTransaction, appNotificationManager, syncManager, syncRepository, numbersDBTransaction,userPropertiesTracker, numbersDBNotifier);
  }

  /**
   * Calls every provider on each build, so each worker gets whatever instances those providers
   * hand out at that moment.
   */
  public InitialSyncWorker buildWorker(Context context, WorkerParameters workerParams) {
    return createWorker(context, workerParams, (AccountManager) accountManagerProvider.get(), (InitialSyncStatusDBTransaction) initialSyncStatusDbProvider.get(), (AppNotificationManager) notificationsProvider.get(), (SyncManager) syncManagerProvider.get(), (SyncRepository) syncRepositoryProvider.get(), (NumbersDBTransaction)numbersDbProvider.get(), (UserPropertiesTracker) userPropertiesTrackerProvider.get(),
        (NumbersDBNotifier) numbersNotifierProvider.get());
  }
}
