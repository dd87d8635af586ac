package app.analytics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an object through a weak reference so that holding it does not keep it alive.
 */
public final class WeakHolder<T> {
    private final WeakReference<T> reference;

    @Nullable
    public final T get() {
        return this.reference.get();
    }

    public WeakHolder(@Nullable T target) {
        this.reference = new WeakReference<T>(target);
    }
}
