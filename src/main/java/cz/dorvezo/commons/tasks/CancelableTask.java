package cz.dorvezo.commons.tasks;

import android.os.Handler;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.util.ThreadUtil;

import java.util.Objects;

public final class CancelableTask {
    private CancelableTask() {
    }

    @NonNull
    public static Disposable fromRunnable(Runnable runnable) {
        return fromRunnable(runnable, 0L);
    }

    @NonNull
    public static Disposable fromRunnable(Runnable runnable, long delayMillis) {
        // Posts to the handler of the calling thread, so the caller must be on a thread that has
        // one.
        return fromRunnable(runnable, ThreadUtil.getCurrentHandler(), delayMillis);
    }

    @NonNull
    public static Disposable fromRunnable(Runnable runnable, @NonNull Handler handler) {
        return fromRunnable(runnable, handler, 0L);
    }

    /**
     * Schedules the runnable on the handler thread, and returns Disposable called with dispose to cancel
     * the scheduled task
     *
     * @param runnable run on the HandlerThread
     * @param handler  handler the runnable is posted to
     * @return Disposable that can cancel the runnable
     */
    @NonNull
    public static Disposable fromRunnable(@NonNull Runnable runnable, @NonNull Handler handler, long delayMillis) {
        Objects.requireNonNull(runnable, "runnable is null");
        Objects.requireNonNull(handler, "handler is null");
        // postDelayed returns false when the handler's looper is quitting; failing loudly keeps
        // the caller from holding a disposable for a task that will never run.
        if (!handler.postDelayed(runnable, delayMillis)) {
            throw new IllegalStateException("Cannot post to handler");
        }
        // Disposing removes every pending post of this same runnable instance from the handler,
        // not only the one posted here.
        return Disposable.fromRunnable(() -> handler.removeCallbacks(runnable));
    }
}
