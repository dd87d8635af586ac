package cz.dorvezo.libsoftphone.internal.process;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Defines the privileges that can be assigned to backing services.
 * Each privilege corresponds to a dedicated background service that provides the privilege.
 */
public enum Privilege {
    /**
     * Phone call management capability.
     * Provided by the PhoneCallService.
     */
    PhoneCall(ServiceBundle.PhoneCallService.class, ServiceRestartPolicy.AttemptRestart),
    /**
     * Location tracking capability.
     * Provided by the LocationService.
     */
    Location(ServiceBundle.LocationService.class, ServiceRestartPolicy.NoRestart),
    /**
     * Background microphone access capability.
     * Provided by the MicrophoneService.
     */
    Microphone(ServiceBundle.MicrophoneService.class, ServiceRestartPolicy.NoRestart),
    /**
     * The lone semicolon ends the constant list, so new constants can be added above it without
     * touching this line.
     */
    ;

    /**
     * The service implementation that provides this privilege.
     */
    @NonNull
    private final Class<? extends ServiceBundle.ServiceBase> mService;
    /**
     * The restart policy of the service that provides this privilege.
     */
    @NonNull
    private final ServiceRestartPolicy mRestartPolicy;

    /**
     * Creates a new privilege with the specified service implementation and restart policy.
     *
     * @param service the service implementation class for this privilege
     * @param policy  the restart policy to use for the service
     */
    Privilege(@NonNull Class<? extends ServiceBundle.ServiceBase> service, @NonNull ServiceRestartPolicy policy) {
        // The services are compared by class name against bound component names, so each privilege
        // should map to a distinct service.
        Objects.requireNonNull(service, "service");
        Objects.requireNonNull(policy, "policy");
        mService = service;
        mRestartPolicy = policy;
    }

    /**
     * Gets the restart policy for this privilege's service.
     *
     * @return the restart policy
     */
    @NonNull
    public ServiceRestartPolicy getRestartPolicy() {
        return mRestartPolicy;
    }

    /**
     * Gets the service implementation class for this privilege.
     *
     * @return the service implementation class
     */
    @NonNull
    public Class<? extends ServiceBundle.ServiceBase> getService() {
        return mService;
    }
}
