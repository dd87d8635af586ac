/*
 * Wraps one InitialSyncModule so a caller holding only a Context and WorkerParameters can get an
 * InitialSyncWorker. create exposes the wrapper as a Provider, and each createWorker call
 * delegates to the module's buildWorker.
 */
package app.sync.di;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alleren.base.core.platform.sync.InitialSyncWorker;

import worker.ChildWorkerFactory;

/**
 * Adapts InitialSyncModule to ChildWorkerFactory so WorkManager-style callers can pass only a
 * Context and WorkerParameters.
 */
public final class InitialSyncWorkerProvider implements ChildWorkerFactory {
  private final InitialSyncModule factory;

  InitialSyncWorkerProvider(InitialSyncModule factory) {
    this.factory = factory;
  }

  public static Provider create(
      InitialSyncModule factory) {
    // InstanceFactory returns this single wrapper instance on every get.
    return InstanceFactory.create(new InitialSyncWorkerProvider(factory));
  }

  @Override
  public InitialSyncWorker createWorker(Context context, WorkerParameters workerParams) {
    return factory.buildWorker(context, workerParams);
  }
}
