package cz.dorvezo.commons.tasks;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A future that can observe its progress.
 * <p>
 * Unlike a {@link ListenableFuture}, the callbacks for cancellation and completion are added separately.
 *
 * @param <T> Result of the {@link ObservableFuture}.
 */
public interface ObservableFuture<T> extends Future<T> {

    /**
     * The emitter passed to the callback of {@link ObservableFuture#create}
     */
    interface Emitter<T> {
        void cancel();

        void finish(T result);
    }

    @NonNull
    static <T> ObservableFuture<T> canceled() {
        // The callable never runs because the task is canceled before any run, so its result is
        // irrelevant.
        ObservableFutureTask<T> future = new ObservableFutureTask<>(() -> null);
        future.cancel(false);
        return future;
    }

    /**
     * Create an {@link ObservableFuture} that calls the callback passed to {@code callback}
     * to either success or canceled state using the {@link Emitter} passed as parameter to the callback.
     *
     * @param callback provides an emitter that can be finished or canceled, and the returned future will
     *                 be finished or canceled once the emitter is
     * @param <T>      result type of the provided task
     */
    @NonNull
    static <T> ObservableFuture<T> create(@NonNull Consumer<Emitter<T>> callback) {
        // Holds the value given to finish until the task runs, letting a FutureTask complete with
        // an externally supplied result.
        DeferredCallable<T> deferredCallable = new DeferredCallable<T>() {
            private T mValue;

            @Override
            public T call() {
                return mValue;
            }

            @Override
            public void setValue(T value) {
                mValue = value;
            }
        };
        ObservableFutureTask<T> task = new ObservableFutureTask<>(deferredCallable);
        callback.accept(new Emitter<T>() {
            @Override
            public void cancel() {
                // cancel(false) has no effect once the task has already finished.
                task.cancel(false);
            }

            @Override
            public synchronized void finish(T result) {
                deferredCallable.setValue(result);
                task.run();
            }
        });
        // The callback has already run by now, so it may have finished or canceled the task before
        // the caller sees it.
        return task;
    }

    @NonNull
    static <T> ObservableFuture<T> done(T get) {
        // Running immediately makes the returned future already done with the given value.
        ObservableFutureTask<T> task = new ObservableFutureTask<>(() -> get);
        task.run();
        return task;
    }

    @NonNull
    static <T> ObservableFuture<T> fromListenableFuture(ListenableFuture<T> listenableFuture) {
        return fromListenableFuture(listenableFuture, ConcurrentCompat.api.get().commonPool());
    }

    @NonNull
    static <T> ObservableFuture<T> fromListenableFuture(ListenableFuture<T> listenableFuture, Executor executor) {
        return create(emitter -> listenableFuture.addListener(() -> {
            try {
                // After the listener fires, isDone is true for both success and cancellation, so a
                // canceled source is routed to cancel instead of reaching get().
                if (!listenableFuture.isCancelled()) {
                    emitter.finish(listenableFuture.get());
                } else {
                    emitter.cancel();
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failed or interrupted source becomes a cancellation; the exception itself is
                // dropped.
                emitter.cancel();
            }
        }, executor));
    }

    /**
     * Register the supplied mapper as a listener to the completion event of this {@link ObservableFuture}.
     * <p>
     * The returned {@link ObservableFuture} is finished or canceled when the {@link ObservableFuture}
     * returned by {@code mapper} is.
     * <p>
     * The listeners are executed on the background thread if the {@link ObservableFuture} is done already or
     * when the {@link ObservableFuture} completes normally.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} is canceled.
     *
     * @param mapper gets the result of the future and returns the new ObservableFuture to map to
     */
    ObservableFuture<T> flatMap(Function<T, ObservableFuture<T>> mapper);

    /**
     * Adds a callback to run, when this {@link ObservableFuture} is canceled.
     * <p>
     * The listeners are executed on the background thread if the {@link ObservableFuture} is canceled already or
     * when the {@link ObservableFuture} is canceled.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} completes normally.
     *
     * @param runnable this runnable is executed when the ObservableFuture is canceled
     */
    ObservableFuture<T> whenCanceled(Runnable runnable);

    /**
     * Register the supplied consumer as a listener to the completion event of this {@link ObservableFuture}.
     * <p>
     * The listeners are executed on the background thread if the {@link ObservableFuture} is done already or
     * when the {@link ObservableFuture} completes normally.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} is canceled.
     *
     * @param consumer this consumer is consuming the result of this ObservableFuture, when it
     *                 finishes normally
     */
    ObservableFuture<T> whenDone(Consumer<T> consumer);

    /**
     * Register the supplied mapper as a listener to the completion event of this {@link ObservableFuture}.
     * <p>
     * The returned {@link ObservableFuture} is finished or canceled when the {@link ObservableFuture}
     * returned by {@code mapper} is.
     * <p>
     * The listeners are executed on {@code executor} if the {@link ObservableFuture} is done already or
     * when the {@link ObservableFuture} completes normally.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} is canceled.
     *
     * @param mapper   gets the result of the future and returns the new ObservableFuture to map to
     * @param executor executor, used to run the execution of {@code mapper}
     */
    ObservableFuture<T> flatMap(Function<T, ObservableFuture<T>> mapper, Executor executor);

    /**
     * Adds a callback to run, when this {@link ObservableFuture} is canceled.
     * <p>
     * The listeners are executed on {@code executor} if the {@link ObservableFuture} is canceled already or
     * when the {@link ObservableFuture} is canceled.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} completes normally.
     *
     * @param runnable this runnable is executed when the ObservableFuture is canceled
     * @param executor executor, used to run the execution of {@code runnable}
     */
    ObservableFuture<T> whenCanceled(Runnable runnable, Executor executor);

    /**
     * Register the supplied consumer as a listener to the completion event of this {@link ObservableFuture}.
     * <p>
     * The listeners are executed on {@code executor} if the {@link ObservableFuture} is done already or
     * when the {@link ObservableFuture} completes normally.
     * <p>
     * The listeners are not executed if the {@link ObservableFuture} is canceled.
     *
     * @param consumer this consumer is consuming the result of this ObservableFuture, when it
     *                 finishes normally
     * @param executor executor, used to run the execution of {@code consumer}
     */
    ObservableFuture<T> whenDone(Consumer<T> consumer, Executor executor);
}
