package cz.dorvezo.commons.tasks;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A list of runnables that are all executed once, on the first call of {@link #run()}.
 *
 * <p>If the list has been run already, a {@link Runnable} added in {@link #add(Runnable)} is executed
 * immediately on its executor.
 */
public class RunnableList extends AtomicBoolean implements Runnable {
    /**
     * Pending runnables until the first run; null afterwards, guarded by the instance lock.
     */
    private List<RunnableExecutorPair> mRunnableList = new LinkedList<>();

    private void executeListener(@NonNull Runnable listener,
                                 @NonNull Executor executor) {
        executor.execute(listener);
    }

    /**
     * Add a new listener to the list
     *
     * @param runnable - add runnable to the list and it will be executed on the common pool
     *                 once the list is run
     */
    public void add(Runnable runnable) {
        add(runnable, ConcurrentCompat.api.get().commonPool());
    }

    public boolean isExecuted() {
        return get();
    }

    @Override
    public void run() {
        // compareAndSet makes exactly one caller drain the list even if run races with itself.
        if (compareAndSet(false, true)) {
            List<RunnableExecutorPair> rList;
            synchronized (this) {
                rList = mRunnableList;
                // Nulling the list stops further adds from queueing into a drained list.
                mRunnableList = null;
            }
            for (RunnableExecutorPair listener : rList) {
                executeListener(listener.runnable, listener.executor);
            }
        }
    }

    /**
     * Add a new listener to the list
     *
     * @param runnable - add runnable to the list and it will be executed once the list is run
     * @param executor - executor, used to run the execution of {@code runnable}
     */
    public void add(Runnable runnable, Executor executor) {
        Objects.requireNonNull(runnable, "runnable is null");
        Objects.requireNonNull(executor, "executor is null");
        // This check is outside the lock, so the list is checked again under the lock below.
        if (isExecuted()) {
            executeListener(runnable, executor);
        } else {
            boolean queued;
            synchronized (this) {
                queued = mRunnableList != null;
                if (queued) {
                    mRunnableList.add(new RunnableExecutorPair(runnable, executor));
                }
            }
            if (!queued) {
                executeListener(runnable, executor);
            }
        }
    }

    /**
     * Immutable holder binding a runnable to the executor it must run on.
     */
    private static final class RunnableExecutorPair {

        final Runnable runnable;
        final Executor executor;

        RunnableExecutorPair(Runnable runnable, Executor executor) {
            this.runnable = runnable;
            this.executor = executor;
        }
    }
}
