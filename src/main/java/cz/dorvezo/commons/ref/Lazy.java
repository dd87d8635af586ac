package cz.dorvezo.commons.ref;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * This is a thread safe lazy loading object.
 *
 * @param <T> This is the type of the object.
 */
public class Lazy<T> implements Supplier<T> {
    private final Supplier<T> mSupplier;
    /**
     * Volatile makes mVal, written before the flag, visible to threads that skip the lock.
     */
    private volatile boolean mLoaded = false;
    private T mVal;

    public Lazy(@NonNull Supplier<T> supplier) {
        Objects.requireNonNull(supplier, "supplier is null");
        mSupplier = supplier;
    }

    /**
     * This static method wraps the supplier.
     *
     * @param supplier This is the supplier.
     * @param <T>      This is the type of the supplied value.
     */
    @NonNull
    public static <T> Lazy<T> of(@NonNull Supplier<T> supplier) {
        return new Lazy<>(supplier);
    }

    /**
     * This method lazily loads the object at the current time.
     *
     * @return The method returns the value of the lazily loaded method.
     */
    @Override
    public T get() {
        if (!mLoaded) {
            synchronized (this) {
                // Second check inside the lock stops a waiting thread from running the supplier
                // again.
                if (!mLoaded) {
                    mVal = mSupplier.get();
                    // Set after mVal so readers that see true also see the loaded value; if the
                    // supplier throws, the next call retries.
                    mLoaded = true;
                }
            }
        }
        return mVal;
    }
}
