package app.sync.di;

import dagger.internal.Provider;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alleren.base.core.platform.sync.InitialSyncWorker;


import yo.a_2;

/**
 * Adapts InitialSyncModule to the a_2 interface so WorkManager-style callers can pass only a
 * Context and WorkerParameters.
 */
public final class InitialSyncWorkerProvider implements a_2 {
  private final InitialSyncModule factory;

  InitialSyncWorkerProvider(InitialSyncModule factory) {
    this.factory = factory;
  }

  public static Provider create(
      InitialSyncModule factory) {
    // The provider is wrapped by sz.e_2.a before being handed out as an Provider.
    return sz.e_2.a(new InitialSyncWorkerProvider(factory));
  }

  @Override
  public InitialSyncWorker a(Context context, WorkerParameters workerParams) {
    return factory.buildWorker(context, workerParams);
  }
}
