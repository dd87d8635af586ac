/*
 * Adapts SaveDraftTextWorkerFactory to ChildWorkerFactory by passing createWorker calls straight
 * to it.
 */
package app.reminders;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alleren.base.core.platform.jobServices.SaveDraftTextWorker;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import worker.ChildWorkerFactory;

public final class SaveDraftTextWorkerFactoryImpl implements ChildWorkerFactory {
  private final SaveDraftTextWorkerFactory factory;

  /**
   * Package-private; outside callers go through create.
   */
  SaveDraftTextWorkerFactoryImpl(SaveDraftTextWorkerFactory factory) {
    this.factory = factory;
  }

  /**
   * The InstanceFactory returns this one adapter on every get, while each createWorker call still
   * builds a new worker.
   */
  public static Provider create(SaveDraftTextWorkerFactory factory) {
    return InstanceFactory.create(new SaveDraftTextWorkerFactoryImpl(factory));
  }

  @Override
  public SaveDraftTextWorker createWorker(Context context, WorkerParameters parameters) {
    return factory.createWorker(context, parameters);
  }
}
