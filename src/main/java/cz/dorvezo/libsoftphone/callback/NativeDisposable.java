/*
 * Wraps a non-null Disposable so that a call to the JNI-annotated private dispose method forwards
 * to it; both the constructor and fromDisposable reject null.
 */
package cz.dorvezo.libsoftphone.callback;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.commons.Disposable;

import java.util.Objects;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class NativeDisposable {

    private final Disposable mDisposable;

    public NativeDisposable(@NonNull Disposable disposable) {
        // Failing here with NullPointerException means dispose can always dereference mDisposable.
        Objects.requireNonNull(disposable, "disposable is null");
        mDisposable = disposable;
    }

    @JNI
    private void dispose() {
        mDisposable.dispose();
    }

    public static NativeDisposable fromDisposable(@NonNull Disposable disposable) {
        return new NativeDisposable(disposable);
    }
}
