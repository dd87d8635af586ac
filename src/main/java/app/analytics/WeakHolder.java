package app.analytics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an object through a weak reference so that holding it does not keep it alive.
 */
public final class WeakHolder {
    private final WeakReference reference;

    @Nullable
    public final Object get() {
        return this.reference.get();
    }

    public WeakHolder(@Nullable Object target) {
        this.reference = new WeakReference<Object>(target);
    }
}
