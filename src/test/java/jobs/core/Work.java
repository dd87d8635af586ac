/*
 * Test helpers over the app's WorkManager. scheduled lists work by tag, spec reads a request's
 * stored WorkSpec, and run builds the request's worker and runs it at once, whatever its delay.
 * Tests use them in that order: find the work, read its delay, then run it. run reads the stored
 * spec through spec, so both depend on the app's WorkManager being WorkManagerImpl.
 */
package jobs.core;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import java.util.List;
import java.util.concurrent.Executors;

/** The app's work as WorkManager holds it, run as WorkManager runs it once it is due (work-testing is not served). */
public final class Work {
    private Work() {
    }

    /** The work tagged so (every request is tagged with its worker's class name too). */
    public static List<WorkInfo> scheduled(Context context, String tag) {
        try {
            // get() blocks on the returned future, and its checked exceptions are wrapped so the
            // callers in lambdas need no throws clause.
            return WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request as stored (the work database is not read on the main thread). */
    public static WorkSpec spec(Context context, WorkInfo info) throws Exception {
        // The cast reaches WorkManagerImpl's database and configuration, which the public
        // WorkManager API does not expose.
        WorkManagerImpl work = (WorkManagerImpl) WorkManager.getInstance(context);
        // The DAO query runs on another thread while this one blocks on the future's result.
        return Executors.newSingleThreadExecutor()
                .submit(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
    }

    /** Builds the worker through the configuration's factory with the stored input and runs it. */
    public static ListenableWorker.Result run(Context context, WorkInfo info) throws Exception {
        WorkManagerImpl work = (WorkManagerImpl) WorkManager.getInstance(context);
        WorkSpec spec = spec(context, info);
        // The worker gets the request's id, tags and stored input, so it sees the same data
        // WorkManager would hand it.
        WorkerParameters params = new WorkerParameters(info.getId(), spec.input, info.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, work.getConfiguration().getExecutor(), work.getWorkTaskExecutor(),
                work.getConfiguration().getWorkerFactory(), null, null);
        // The configured factory builds the worker, falling back to reflection on the class name.
        // startWork().get() blocks until the worker's result is ready.
        return work.getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(context, spec.workerClassName, params).startWork().get();
    }
}
