package app.sync.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alleren.base.core.platform.sync.InitialSyncWorker;

import sz.i_2;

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

  public static i_2 create(
      InitialSyncModule factory) {
    // The provider is wrapped by sz.e_2.a before being handed out as an i_2.
    return sz.e_2.a(new InitialSyncWorkerProvider(factory));
  }

  @Override
  public InitialSyncWorker a(Context context, WorkerParameters workerParams) {
    return factory.buildWorker(context, workerParams);
  }
}
