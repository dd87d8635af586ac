/*
 * Callbacks for bind, unbind and failed-bind events on a component; every method has an empty
 * default, so implementers override only what they need.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;

import androidx.annotation.NonNull;

public interface ServiceListener {
	default void onSuccessfulBind(@NonNull ComponentName componentName) {
	}

	default void onUnbind(@NonNull ComponentName componentName) {
	}

	default void onFailedBind(@NonNull ComponentName componentName, @NonNull Throwable cause) {
	}
}
