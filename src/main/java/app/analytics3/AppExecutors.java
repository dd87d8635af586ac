/*
 * Bundles three executors for disk, network and main-thread work so callers can pick one by role.
 * The injecting constructor takes ready-made executors. The no-argument constructor builds
 * defaults, and the getters hand them out unchanged.
 */
package app.analytics3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor mainExecutor;
    private final ExecutorService diskExecutor;
    private final Executor networkExecutor;

    public AppExecutors(ExecutorService diskExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public AppExecutors() {
        // The disk executor has one thread, so disk tasks run one at a time in submission order.
        // Network tasks share three threads.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public ExecutorService getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    // Runs tasks on the main (UI) thread.
    private static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper, so posted commands run on the UI thread whichever thread calls
         * execute.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
