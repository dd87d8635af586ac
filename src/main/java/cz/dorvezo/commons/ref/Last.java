package cz.dorvezo.commons.ref;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.Disposable;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * LiveData equivalent not bound to lifecycle & such.
 */
public class Last<T> implements Disposable {
    private T mVal;
    private Runnable mDisposer;
    private boolean mDisposed = false;
    private final Set<Runnable> mPostDisposers = new LinkedHashSet<>();
    private final Set<Consumer<T>> mObservers = new LinkedHashSet<>();
    /**
     * Looper.myLooper() is null on a thread without a looper, making the Handler constructor
     * throw.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    /**
     * This callback allows for both cancelling and receiving values.
     */
    public interface Acceptor<T> {
        void onValue(T value);

        void onDisposed(Runnable disposer);
    }

    public Last(@NonNull final Consumer<Acceptor<T>> holder, final T defaultValue) {
        Objects.requireNonNull(holder, "holder is null");
        mVal = defaultValue;
        /*
        Let consumers attach their callbacks, so that they can receive updates pushed onto value.
         */
        holder.accept(new Acceptor<T>() {
            @Override
            public void onValue(final T value) {
                // The field updates immediately, but observers see the value only after the posted
                // task runs, so get() can be ahead of them.
                mVal = value;
                /*
                Observers are notified through the handler of the looper this object was created on.
                 */
                mHandler.post(() -> new LinkedHashSet<>(mObservers).stream().forEach(consumer -> consumer.accept(value)));
            }

            @Override
            public void onDisposed(Runnable disposer) {
                mDisposer = disposer;
            }
        });
    }

    /**
     * This static method allows for building a new Last value. Disposal is optional.
     * @param holder This sets the last value. Paradigm for creating this EXPECTS that you call onValue once.
     *               Otherwise, what you get IS NULL.
     * @param <T> This is the type of value.
     * @return The method returns a new last value.
     */
    @NonNull
    public static <T> Last<T> of(@NonNull final Consumer<Acceptor<T>> holder) {
        return new Last<>(holder, null);
    }

    /**
     * Clears all observers and invokes the disposer.
     */
    @Override
    public void dispose() {
        // Only the first caller passes the check; later calls return without running disposers
        // twice.
        synchronized (this) {
            if (mDisposed)
                return;
            mDisposed = true;
        }
        mObservers.clear();
        if (mDisposer != null)
            mDisposer.run();
        // Iterate over a copy, as the post disposers remove themselves from the set.
        for (Runnable runnable : new LinkedHashSet<>(mPostDisposers)) {
            runnable.run();
        }
    }

    /**
     * Gets the last value set into this object
     */
    public T get() {
        return mVal;
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }

    /**
     * Mapping is achieved by attaching an observer to yourself, which then, when
     * a value is received, pushes the mapped value onto the destination.
     *
     * Disposing this object also disposes the mapped Last object.
     *
     * @param mapper This is the mapper.
     * @param <R> This is the new type of observable.
     */
    public <R> Last<R> map(Function<T, R> mapper) {
        // The reference lets the disposer reach the child Last, which only exists after Last.of
        // returns.
        final AtomicReference<Last<R>> ref = new AtomicReference<>();
        final Runnable disposer = () -> {
            ref.get().dispose();
        };
        ref.set(Last.of((accept) -> {
            // The child starts with a null value until the posted initial observation delivers the
            // mapped current value.
            Disposable observation = observe((t) -> {
                accept.onValue(mapper.apply(t));
            });
            // Disposing the child alone detaches it from this parent and stops it being disposed
            // again with the parent.
            accept.onDisposed(() -> {
                mPostDisposers.remove(disposer);
                observation.dispose();
            });
        }));
        mPostDisposers.add(disposer);
        return ref.get();
    }

    public Disposable observe(Consumer<T> observer) {
        mObservers.add(observer);
        // The current value is delivered asynchronously, so a new observer never runs inside
        // observe().
        mHandler.post(() -> observer.accept(mVal));
        // Adding the same observer twice keeps one entry, and one removal stops it completely.
        return Disposable.fromRunnable(() -> mObservers.remove(observer));
    }

    /**
     * This static method builds a new observable last value.
     * @param holder This is the consumer holder.
     * @param defaultValue This is the default value.
     * @param <T> This is the type of value.
     * @return The method returns the built observable object.
     */
    @NonNull
    public static <T> Last<T> of(@NonNull final Consumer<Acceptor<T>> holder, @NonNull T defaultValue) {
        // This overload rejects a null default; use of(holder) when the initial value may be null.
        Objects.requireNonNull(defaultValue, "defaultValue is null");
        return new Last<>(holder, defaultValue);
    }
}
