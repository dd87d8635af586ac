/*
 * Keep-alive service whose work is native: scheduling is a native call, and the interval is the
 * native lowest period in seconds, wrapped as a Duration.
 */
package cz.dorvezo.libsoftphone.internal.service.keepalive;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.time.Duration;

public class KeepAliveServiceImpl
        extends ServiceImpl<SDKServices.Service>
        implements KeepAliveService {

    /**
     * Needs no other services, so there is nothing to resolve.
     */
    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {
    }

    /**
     * @return keep-alive interval in seconds.
     */
    @JNI
    private native int getLowestKeepAlivePeriod();

    @Override
    @JNI
    public native void scheduleKeepAlive();

    @Override
    @NonNull
    public Duration getKeepAliveInterval() {
        // Seconds from native code become a Duration, so 30 yields a 30-second interval.
        return Duration.ofSeconds(getLowestKeepAlivePeriod());
    }
}
