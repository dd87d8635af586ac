package cz.dorvezo.libsoftphone.internal.service.keepalive;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.support.SDKServices;

import java.time.Duration;

/**
 * Utility service to compute keep-alive interval.
 */
public interface KeepAliveService extends SDKServices.Service {

    /**
     * Schedules a keep-alive.
     * See {@link #getKeepAliveInterval()}.
     */
    void scheduleKeepAlive();

    /**
     * @return keep-alive interval.
     */
    @NonNull
    Duration getKeepAliveInterval();
}
