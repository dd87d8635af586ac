/*
 * Runs media jobs on a cached thread pool and hands each job a Handler bound to the main looper.
 * Work runs in the background, and results can be posted back to the main thread.
 */
package cz.dorvezo.libsoftphone.media;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import handler.AvatarProvider;

import cz.dorvezo.commons.Disposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class MediaProcessExecutor implements Disposable {
    private final ExecutorService mExecutorService;
    private final Handler mMainThreadHandler;

    public MediaProcessExecutor() {
        mExecutorService = Executors.newCachedThreadPool();
        mMainThreadHandler = AvatarProvider.createHandler(Looper.getMainLooper());
    }

    /**
     * Stops accepting work, gives running jobs 100 ms to finish, then interrupts them. An
     * interrupt during the wait also forces shutdownNow and restores the thread's interrupt flag.
     */
    @Override
    public void dispose() {
        mExecutorService.shutdown();
        try {
            if (!mExecutorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                mExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            mExecutorService.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    public void execute(@NonNull Consumer<Handler> action) {
        mExecutorService.execute(() -> action.accept(mMainThreadHandler));
    }

    /**
     * Reports true as soon as dispose has started, even while jobs are still finishing.
     */
    @Override
    public boolean isDisposed() {
        return mExecutorService.isShutdown();
    }
}
