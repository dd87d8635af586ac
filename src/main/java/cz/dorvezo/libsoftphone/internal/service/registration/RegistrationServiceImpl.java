/*
 * Registration service whose expiry period and re-registration scheduling come from native code.
 * It depends on no other services.
 */
package cz.dorvezo.libsoftphone.internal.service.registration;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.time.Duration;

@SuppressWarnings("JavaJniMissingFunction")
public class RegistrationServiceImpl extends ServiceImpl<SDKServices.Service> implements RegistrationService {
    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {
        /* no dependencies */
    }

    @Override
    @NonNull
    public Duration getRegistrationExpiresPeriod() {
        // Wraps the native integer as seconds, so a native value of 300 becomes a five-minute
        // Duration.
        return Duration.ofSeconds(getMinimumExpiresForAgents());
    }

    @JNI
    private native int getMinimumExpiresForAgents();

    @Override
    @JNI
    public native void scheduleReregistration();
}
