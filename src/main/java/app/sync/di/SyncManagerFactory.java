/*
 * Dagger factory for SyncManager. create() stores six untyped providers in constructor order. Each
 * get() asks every provider for its value, casts it to the matching type and passes all six to
 * newInstance, which calls the SyncManager constructor. Nothing is kept between calls, so every
 * get() fetches each dependency again and builds a new manager.
 */
package app.sync.di;

import dagger.internal.Provider;

import android.content.SharedPreferences;

import app.analytics3.DispatchersProvider;

import com.alleren.base.core.platform.notifications.FcmTokenManager;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.platform.sync.SyncRepository;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;


/**
 * Builds a SyncManager from six providers on each get(). A wrongly typed provider fails with a
 * ClassCastException at get().
 */
public final class SyncManagerFactory implements dagger.internal.Factory {
  /**
   * Each field holds one untyped provider per constructor slot, in slot order. The only thing
   * tying a field to its type is its cast in get().
   */
  private final Provider syncRepositoryProvider;

  private final Provider dispatchersProviderProvider;

  private final Provider fcmTokenManagerProvider;

  /**
   * Supplies the SharedPreferences passed as the fourth argument.
   */
  private final Provider preferencesProvider;

  private final Provider accountManagerProvider;

  /**
   * Supplies the InitialSyncStatusDBTransaction, the last argument.
   */
  private final Provider initialSyncStatusDbProvider;

  private SyncManagerFactory(Provider syncRepositoryProvider,
      Provider dispatchersProviderProvider, Provider fcmTokenManagerProvider,
      Provider preferencesProvider, Provider accountManagerProvider,
      Provider initialSyncStatusDbProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.dispatchersProviderProvider = dispatchersProviderProvider;
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.initialSyncStatusDbProvider = initialSyncStatusDbProvider;
  }

  /**
   * Forwards to the private constructor in the same order and checks nothing. A null provider
   * fails only when get() calls it.
   */
  public static SyncManagerFactory create(Provider syncRepositoryProvider,
      Provider dispatchersProviderProvider, Provider fcmTokenManagerProvider,
      Provider preferencesProvider, Provider accountManagerProvider,
      Provider initialSyncStatusDbProvider) {
    return new SyncManagerFactory(syncRepositoryProvider, dispatchersProviderProvider, fcmTokenManagerProvider, preferencesProvider, accountManagerProvider, initialSyncStatusDbProvider);
  }

  /**
   * Argument order follows the SyncManager constructor. Reordering parameters here without
   * changing the call breaks construction.
   */
  public static SyncManager newInstance(SyncRepository syncRepository,
      DispatchersProvider dispatchersProvider, FcmTokenManager fcmTokenManager,
      SharedPreferences sharedPreferences, AccountManager accountManager,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
    return new SyncManager(syncRepository, dispatchersProvider, fcmTokenManager, sharedPreferences, accountManager, initialSyncStatusDBTransaction);
  }

  @Override
  public SyncManager get() {
    // The providers are called left to right in argument order, as Java evaluates arguments. If
    // one throws, the later providers are not called and no SyncManager is created.
    return newInstance((SyncRepository) syncRepositoryProvider.get(), (DispatchersProvider) dispatchersProviderProvider.get(), (FcmTokenManager) fcmTokenManagerProvider.get(), (SharedPreferences) preferencesProvider.get(), (AccountManager) accountManagerProvider.get(), (InitialSyncStatusDBTransaction) initialSyncStatusDbProvider.get());
  }
}
