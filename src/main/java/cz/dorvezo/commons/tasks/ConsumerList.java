package cz.dorvezo.commons.tasks;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * A list of consumers that are all invoked once, with the first value passed to {@link #accept(Object)}.
 *
 * <p>Consumers added in {@link #add(Consumer)} after the value has been accepted are executed
 * immediately on their executor.
 */
public final class ConsumerList<T> extends AtomicReference<T> implements Consumer<T> {
    /**
     * Pending consumers until the first accept; null afterwards, guarded by the instance lock.
     */
    private List<ConsumerExecutorPair<T>> mConsumerList = new LinkedList<>();

    private void executeListener(
            T t, @NonNull Consumer<T> listener, @NonNull Executor executor
    ) {
        executor.execute(() -> listener.accept(t));
    }

    @Override
    public void accept(T t) {
        // A null value stores nothing, so isExecuted stays false, yet the list is still released;
        // a later non-null accept then finds it already null.
        if (get() == null && getAndSet(t) == null) {
            List<ConsumerExecutorPair<T>> cList;
            synchronized (this) {
                cList = mConsumerList;
                mConsumerList = null;
            }
            // already released by an earlier null value
            if (cList == null) {
                return;
            }
            for (ConsumerExecutorPair<T> listener : cList) {
                // Every consumer gets the same first value, each on its own executor.
                executeListener(t, listener.mConsumer, listener.mExecutor);
            }
        }
    }

    /**
     * Add a new listener to the list
     *
     * @param consumer - add consumer to the list and it will be executed on the common pool
     *                 once the value is accepted
     */
    public void add(Consumer<T> consumer) {
        add(consumer, ConcurrentCompat.api.get().commonPool());
    }

    public boolean isExecuted() {
        return get() != null;
    }

    /**
     * Add a new listener to the list
     *
     * @param consumer - add consumer to the list and it will be executed once the value is accepted
     * @param executor - executor, used to run the execution of {@code consumer}
     */
    public void add(Consumer<T> consumer, Executor executor) {
        Objects.requireNonNull(consumer, "consumer is null");
        Objects.requireNonNull(executor, "executor is null");
        // This check is racy with accept; the synchronized branch below resolves it.
        if (isExecuted()) {
            executeListener(get(), consumer, executor);
        } else {
            synchronized (this) {
                // the list is released once a value (possibly null) has been accepted
                if (mConsumerList != null) {
                    mConsumerList.add(new ConsumerExecutorPair<>(consumer, executor));
                    return;
                }
            }
            // The list was released by an accept, possibly of null, so the consumer runs at once
            // with whatever value is stored.
            executeListener(get(), consumer, executor);
        }
    }

    private static final class ConsumerExecutorPair<T> {

        final Consumer<T> mConsumer;
        final Executor mExecutor;

        ConsumerExecutorPair(Consumer<T> consumer, Executor executor) {
            this.mConsumer = consumer;
            this.mExecutor = executor;
        }
    }
}
