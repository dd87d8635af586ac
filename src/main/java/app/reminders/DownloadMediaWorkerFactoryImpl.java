/*
 * Adapts DownloadMediaWorkerFactory to the ChildWorkerFactory interface by forwarding createWorker
 * unchanged.
 */
package app.reminders;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import worker.ChildWorkerFactory;

public final class DownloadMediaWorkerFactoryImpl implements ChildWorkerFactory {
  private final DownloadMediaWorkerFactory factory;

  /**
   * Package-private; create is the entry point for outside callers.
   */
  DownloadMediaWorkerFactoryImpl(DownloadMediaWorkerFactory factory) {
    this.factory = factory;
  }

  /**
   * Wraps one adapter in an InstanceFactory, so the returned Provider hands out that same adapter
   * on every get.
   */
  public static Provider create(DownloadMediaWorkerFactory factory) {
    return InstanceFactory.create(new DownloadMediaWorkerFactoryImpl(factory));
  }

  @Override
  public DownloadMediaWorker createWorker(Context context, WorkerParameters parameters) {
    return factory.createWorker(context, parameters);
  }
}
