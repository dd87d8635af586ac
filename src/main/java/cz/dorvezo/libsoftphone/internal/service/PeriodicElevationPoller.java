/*
 * Drives a periodic elevation check for native code. While polling, a Heartbeat on the main looper
 * calls the native onElevationPolled every two seconds. startPolling and stopPolling, called
 * through JNI, switch it on and off.
 */
package cz.dorvezo.libsoftphone.internal.service;

import android.os.Handler;
import android.os.Looper;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.commons.Heartbeat;
import cz.dorvezo.libsoftphone.callback.NativeHandle;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

final class PeriodicElevationPoller {
    @JNI
    private NativeHandle mNativeHandle;

    private final Heartbeat<Object> mHeartbeat;

    @JNI
    private PeriodicElevationPoller() {
        // Ticks every two seconds on the main thread
        mHeartbeat = new Heartbeat<>(
                new Handler(Looper.getMainLooper()),
                this::onTick,
                Duration.of(2, ChronoUnit.SECONDS)
        );
    }

    private boolean onTick(Object o) {
        onElevationPolled();
        return true;
    }

    @JNI
    private void startPolling() {
        mHeartbeat.start(null);
        // Reports once right away on the calling thread, so the first check does not depend on the
        // first tick.
        onElevationPolled();
    }

    @JNI
    private void stopPolling() {
        mHeartbeat.stop();
    }

    /**
     * Notifies native code that the periodic elevation check is due.
     */
    @JNI
    private native void onElevationPolled();
}
