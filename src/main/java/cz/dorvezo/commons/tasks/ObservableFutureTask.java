/*
 * Wraps a callable in a FutureTask and turns how it settles into two one-shot callback lists.
 * FutureTask calls done() once the task completes, fails or is canceled, and done() then passes
 * the result to the done list or runs the canceled list. whenDone and whenCanceled only register
 * callbacks in those lists, which run each one on its executor, at once if the list has already
 * fired. flatMap chains a new future through ObservableFuture.create and finishes or cancels it
 * from the callbacks of this future and of the mapped future.
 */
package cz.dorvezo.commons.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An implementation of {@link ObservableFuture}, that takes a callable.
 */
public final class ObservableFutureTask<T> extends FutureTask<T> implements ObservableFuture<T> {
    private final ConsumerList<T> mDoneCallbacks;
    private final RunnableList mCanceledCallbacks;

    public ObservableFutureTask(Callable<T> callable) {
        super(callable);
        mDoneCallbacks = new ConsumerList<>();
        mCanceledCallbacks = new RunnableList();
    }

    @Override
    protected void done() {
        if (isDone() && !isCancelled()) {
            T value;
            try {
                value = get();
            } catch (ExecutionException | InterruptedException e) {
                // A callable that threw ends up here, so a failed task fires neither the done
                // callbacks nor the canceled ones.
                return;
            }
            mDoneCallbacks.accept(value);
        } else if (isCancelled()) {
            mCanceledCallbacks.run();
        }
    }

    @Override
    public @NonNull ObservableFuture<T> flatMap(Function<T, ObservableFuture<T>> mapper) {
        // The outer future is finished or canceled through the emitter once the mapped future
        // settles; if this future is canceled the outer one is canceled too.
        return ObservableFuture.create(emitter -> whenDone(result -> mapper
                .apply(result)
                .whenDone(emitter::finish)
                .whenCanceled(emitter::cancel))
                .whenCanceled(emitter::cancel)
        );
    }

    @Override
    public ObservableFuture<T> whenCanceled(Runnable runnable) {
        mCanceledCallbacks.add(runnable);
        // Returning this lets registrations be chained, as flatMap does when it calls whenDone and
        // then whenCanceled.
        return this;
    }

    @Override
    public ObservableFuture<T> whenDone(Consumer<T> consumer) {
        mDoneCallbacks.add(consumer);
        return this;
    }

    @Override
    public @NonNull ObservableFuture<T> flatMap(Function<T, ObservableFuture<T>> mapper, Executor executor) {
        // Unlike the overload without an executor, the mapper call and every forwarding listener
        // run on executor rather than on the common pool.
        return ObservableFuture.create(emitter -> whenDone(result -> mapper
                .apply(result)
                .whenDone(emitter::finish, executor)
                .whenCanceled(emitter::cancel, executor), executor)
                .whenCanceled(emitter::cancel, executor)
        );
    }

    @Override
    public ObservableFuture<T> whenCanceled(Runnable runnable, Executor executor) {
        mCanceledCallbacks.add(runnable, executor);
        return this;
    }

    @Override
    public ObservableFuture<T> whenDone(Consumer<T> consumer, Executor executor) {
        mDoneCallbacks.add(consumer, executor);
        return this;
    }
}
