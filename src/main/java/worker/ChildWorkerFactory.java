/*
 * Each implementation turns WorkManager's context and parameters into a worker of its one kind,
 * adding its own injected dependencies.
 */
package worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds one kind of worker with its injected dependencies; {@link MapWorkerFactory} picks the
 * factory by the worker class WorkManager asks for.
 */
public interface ChildWorkerFactory {
    ListenableWorker createWorker(Context context, WorkerParameters parameters);
}
