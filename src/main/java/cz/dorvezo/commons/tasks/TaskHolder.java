package cz.dorvezo.commons.tasks;

import android.os.Handler;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.util.ThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * A class holding all tasks, that can be disposed of in the future.
 * <p>
 * Each added task is canceled in method {@link #dispose()}
 */
public class TaskHolder implements Disposable {

    /**
     * Maps each scheduled task to its canceler; an entry exists only while the task is pending.
     */
    private final Map<UUID, Disposable> mRunnableMap;

    public TaskHolder() {
        mRunnableMap = new HashMap<>();
    }

    private synchronized UUID generateUUID() {
        UUID uuid;
        // Loops only on an improbable collision, keeping keys unique within the map.
        do {
            uuid = UUID.randomUUID();
        } while (mRunnableMap.containsKey(uuid));
        return uuid;
    }

    @Override
    public void dispose() {
        Map<UUID, Disposable> runnableMap;
        synchronized (this) {
            // Copying under the lock and disposing outside it avoids holding the lock while
            // cancelers reenter it to remove their entry.
            runnableMap = new HashMap<>(mRunnableMap);
            mRunnableMap.clear();
        }
        for (Disposable disposable : runnableMap.values()) {
            disposable.dispose();
        }
    }

    public Disposable fromRunnable(Runnable runnable) {
        return fromRunnable(runnable, 0L);
    }

    @Override
    public synchronized boolean isDisposed() {
        // Reports disposed whenever no task is pending, including a new holder and after every
        // task has run.
        return mRunnableMap.isEmpty();
    }

    public Disposable fromRunnable(Runnable runnable, long delayMillis) {
        return fromRunnable(runnable, ThreadUtil.getCurrentHandler(), delayMillis);
    }

    public Disposable fromRunnable(Runnable runnable, @NonNull Handler handler) {
        return fromRunnable(runnable, handler, 0L);
    }

    /**
     * Adds the runnable to the holder, posts it to the handler provided as parameter.
     * <p>
     * Once the runnable is canceled, it is removed from the holder.
     * <p>
     * Once the runnable is run, it is removed from the holder.
     *
     * @param runnable the runnable to run
     * @param handler  handler, which gets the runnable posted to its queue
     * @param task the delay in milliseconds before the runnable is run
     * @return the canceler
     */
    public synchronized Disposable fromRunnable(@NonNull Runnable runnable, @NonNull Handler handler, long task) {
        Objects.requireNonNull(runnable, "runnable is null");
        Objects.requireNonNull(handler, "handler is null");
        final UUID uuid = generateUUID();

        Runnable resultRunnable = () -> {
            // Disposing its own canceler first drops the entry, so the holder forgets tasks that
            // have run.
            synchronized (this) {
                Disposable disposable = mRunnableMap.get(uuid);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
            // Runs outside the lock so the task may schedule or dispose through this holder
            // without blocking other threads.
            runnable.run();
        };

        Disposable canceler = Disposable.fromRunnable(() -> {
            synchronized (this) {
                mRunnableMap.remove(uuid);
            }
            // Removing callbacks after the task started does not interrupt it; it only prevents a
            // pending run.
            handler.removeCallbacks(resultRunnable);
        });

        // The entry is stored before posting, because a zero delay could run the task before put
        // otherwise.
        mRunnableMap.put(uuid, canceler);
        if (!handler.postDelayed(resultRunnable, task)) {
            // Undoing the entry keeps the map to tasks that are actually pending.
            mRunnableMap.remove(uuid);
            throw new IllegalStateException("Cannot post to handler");
        }
        return canceler;
    }
}
