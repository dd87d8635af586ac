package cz.dorvezo.commons.tasks;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * A list of biConsumers that are all invoked once, with the first pair of values passed to
 * {@link #accept(Object, Object)}.
 *
 * <p>BiConsumers added in {@link #add(BiConsumer)} after the values have been accepted are executed
 * immediately on their executor.
 */
public final class BiConsumerList<T, U> extends AtomicReference<Pair<T, U>> implements BiConsumer<T, U> {
    /**
     * Holds pending consumers until the first accept, then becomes null; it is only read or
     * swapped under the instance lock.
     */
    private List<BiConsumerExecutorPair<T, U>> mConsumerList = new LinkedList<>();

    private void executeListener(
            Pair<T, U> pair, @NonNull BiConsumer<T, U> biConsumer, @NonNull Executor executor
    ) {
        // The pair is captured by value, so each consumer sees the first accepted values even if
        // it runs later on its executor.
        executor.execute(() -> biConsumer.accept(pair.first, pair.second));
    }

    @Override
    public void accept(T t, U u) {
        // Fast path: once a pair is stored, later accepts are ignored without allocating a new
        // pair.
        if (get() != null) {
            return;
        }

        Pair<T, U> pair = Pair.create(t, u);
        // Only the caller that swaps null for a pair drains the list, so the consumers run once
        // even when accepts race.
        if (getAndSet(pair) == null) {
            List<BiConsumerExecutorPair<T, U>> cList;
            // Taking the list under the lock and nulling it makes later adds go through the
            // executed branch instead of into a drained list.
            synchronized (this) {
                cList = mConsumerList;
                mConsumerList = null;
            }
            for (BiConsumerExecutorPair<T, U> listener : cList) {
                executeListener(pair, listener.mConsumer, listener.mExecutor);
            }
        }
    }

    /**
     * Add a new listener to the list
     *
     * @param biConsumer - add biConsumer to the list and it will be executed on the common pool
     *                 once the values are accepted
     */
    public void add(BiConsumer<T, U> biConsumer) {
        // Without an executor the consumer runs on the shared common pool.
        add(biConsumer, ConcurrentCompat.api.get().commonPool());
    }

    public boolean isExecuted() {
        return get() != null;
    }

    /**
     * Add a new listener to the list
     *
     * @param biConsumer - add biConsumer to the list and it will be executed once the values are accepted
     * @param executor - executor, used to run the execution of {@code biConsumer}
     */
    public void add(BiConsumer<T, U> biConsumer, Executor executor) {
        Objects.requireNonNull(biConsumer, "consumer is null");
        Objects.requireNonNull(executor, "executor is null");
        if (isExecuted()) {
            // Once executed, the stored pair is never reset to null, so get() here is the accepted
            // pair.
            executeListener(get(), biConsumer, executor);
        } else {
            synchronized (this) {
                if (mConsumerList != null) {
                    mConsumerList.add(new BiConsumerExecutorPair<>(biConsumer, executor));
                    return;
                }
            }
            // The list was drained by a concurrent accept, so the pair is already stored.
            executeListener(get(), biConsumer, executor);
        }
    }

    /**
     * Immutable holder binding a consumer to the executor it must run on.
     */
    private static final class BiConsumerExecutorPair<T, U> {

        final BiConsumer<T, U> mConsumer;
        final Executor mExecutor;

        BiConsumerExecutorPair(BiConsumer<T, U> biConsumer, Executor executor) {
            this.mConsumer = biConsumer;
            this.mExecutor = executor;
        }
    }
}
