package app.sync.di;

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

import sz.i_2;

/**
 * Holds one provider per worker dependency and builds a fresh InitialSyncWorker on each request.
 * Each provider's get() is cast to a fixed type in buildWorker, so provider order and types must
 * match the createWorker parameters or a ClassCastException is thrown at build time.
 */
public final class InitialSyncModule {
  private final i_2 accountManagerProvider;

  private final i_2 initialSyncStatusDbProvider;

  private final i_2 notificationsProvider;

  private final i_2 syncOptionsProvider;

  private final i_2 syncCoordinatorProvider;

  private final i_2 numbersDbProvider;

  private final i_2 apiProvider;

  private final i_2 numbersNotifierProvider;

  private InitialSyncModule(i_2 accountManagerProvider,
      i_2 initialSyncStatusDbProvider, i_2 notificationsProvider,
      i_2 syncOptionsProvider, i_2 syncCoordinatorProvider,
      i_2 numbersDbProvider, i_2 apiProvider,
      i_2 numbersNotifierProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.initialSyncStatusDbProvider = initialSyncStatusDbProvider;
    this.notificationsProvider = notificationsProvider;
    this.syncOptionsProvider = syncOptionsProvider;
    this.syncCoordinatorProvider = syncCoordinatorProvider;
    this.numbersDbProvider = numbersDbProvider;
    this.apiProvider = apiProvider;
    this.numbersNotifierProvider = numbersNotifierProvider;
  }

  /**
   * Static factory; the eight providers are stored in the given order and are not called until
   * buildWorker runs.
   */
  public static InitialSyncModule create(i_2 accountManagerProvider,
      i_2 initialSyncStatusDbProvider, i_2 notificationsProvider,
      i_2 syncOptionsProvider, i_2 syncCoordinatorProvider,
      i_2 numbersDbProvider, i_2 apiProvider,
      i_2 numbersNotifierProvider) {
    return new InitialSyncModule(accountManagerProvider, initialSyncStatusDbProvider, notificationsProvider, syncOptionsProvider, syncCoordinatorProvider, numbersDbProvider, apiProvider, numbersNotifierProvider);
  }

  /**
   * Plain constructor call kept separate so a worker can be built from already resolved
   * dependencies. The argument order must match the InitialSyncWorker constructor exactly.
   */
  public static InitialSyncWorker createWorker(Context context, WorkerParameters workerParams,
      AccountManager accountManager,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction,
      AppNotificationManager appNotificationManager, SyncManager syncManager,
      SyncRepository syncRepository, NumbersDBTransaction numbersDBTransaction,
      UserPropertiesTracker apiManager, NumbersDBNotifier numbersDBNotifier) {
    return new InitialSyncWorker(context, workerParams, accountManager, initialSyncStatusDBTransaction, appNotificationManager, syncManager, syncRepository, numbersDBTransaction,apiManager, numbersDBNotifier);
  }

  /**
   * Calls every provider on each build, so each worker gets whatever instances those providers
   * hand out at that moment. Despite its name, syncOptionsProvider must yield a SyncManager and
   * syncCoordinatorProvider a SyncRepository.
   */
  public InitialSyncWorker buildWorker(Context context, WorkerParameters workerParams) {
    return createWorker(context, workerParams, (AccountManager) accountManagerProvider.get(), (InitialSyncStatusDBTransaction) initialSyncStatusDbProvider.get(), (AppNotificationManager) notificationsProvider.get(), (SyncManager) syncOptionsProvider.get(), (SyncRepository) syncCoordinatorProvider.get(), (NumbersDBTransaction)numbersDbProvider.get(), (UserPropertiesTracker) apiProvider.get(),
        (NumbersDBNotifier) numbersNotifierProvider.get());
  }
}
