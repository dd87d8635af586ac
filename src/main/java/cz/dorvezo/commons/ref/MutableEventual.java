package cz.dorvezo.commons.ref;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Concrete implementation of an Eventual.
 *
 * The behaviour is documented in the {@link Eventual} interface.
 *
 */
public class MutableEventual<T> implements Consumer<T>, Eventual<T> {
    private boolean mHasValue;
    private T mValue;
    private final Set<Consumer<T>> mCallbacks = new LinkedHashSet<>();

    private MutableEventual() {
        mHasValue = false;
        mValue = null;
    }

    /**
     * This method creates a new mutable eventual.
     * @param <T> This is the type of the mutable eventual.
     * @return The method returns the new mutable eventual.
     */
    @NonNull
    public static <T> MutableEventual<T> create() {
        return new MutableEventual<>();
    }

    /**
     * This method creates a new mutable eventual and sets its current value.
     * @param value This is the value to be set.
     * @param <T> This is the type of the eventual.
     * @return The method returns a new mutable eventual.
     */
    public static <T> MutableEventual<T> just(T value) {
        return new MutableEventual<>(value);
    }

    /**
     * This constructor is used to build a mutable eventual with a known value at construction time.
     * @param value This is the value.
     */
    private MutableEventual(T value) {
        mHasValue = true;
        mValue = value;
    }

    @Override
    public void accept(T value) {
        Set<Consumer<T>> toBeCalled;
        synchronized (this) {
            if (mHasValue)
                // A value is only accepted once.
                return;
            mHasValue = true;
            mValue = value;
            // Callbacks are copied and run outside the lock so they can call back into this
            // eventual without deadlock.
            toBeCalled = new LinkedHashSet<>(mCallbacks);
            mCallbacks.clear();
        }
        for (Consumer<T> consumer : toBeCalled) {
            consumer.accept(value);
        }
    }

    @Override
    synchronized public T get() {
        return mValue;
    }

    @Override
    synchronized public boolean hasValue() {
        return mHasValue;
    }

    @Override
    public <R> Eventual<R> map(final Function<T,R> mapper) {
        MutableEventual<R> sibling = new MutableEventual<>();
        // The sibling completes only when this eventual does; an exception in the mapper leaves it
        // incomplete.
        Consumer<T> callback = (t) -> {sibling.accept(mapper.apply(t));};
        onValue(callback);
        return sibling;
    }

    @Override
    synchronized public void onValue(Consumer<T> callback) {
        if (mHasValue) {
            // Runs while holding this eventual's lock, unlike callbacks delivered from accept.
            callback.accept(mValue);
        } else {
            mCallbacks.add(callback);
        }
    }

    @Override
    public synchronized boolean removeCallback(Consumer<T> callback) {
        return mCallbacks.remove(callback);
    }
}
