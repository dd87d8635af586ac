package cz.dorvezo.libsoftphone.internal.service.registration;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.support.SDKServices;

import java.time.Duration;

/**
 * Exposes registration timing to Java callers; the values come from the native layer.
 */
public interface RegistrationService extends SDKServices.Service {
    /**
     * @return desired <i>Expires</i> header value of registration.
     */
    @NonNull
    Duration getRegistrationExpiresPeriod();

    /**
     * Schedules re-registration of the accounts.
     */
    void scheduleReregistration();
}
