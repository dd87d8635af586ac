/*
 * Holds a process-wide set of service components that the system restarted, and publishes that set
 * through LiveData. ServiceBase instances report to it from onStartCommand, and
 * ServiceConnectionOwner observes it to rebind those services.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashSet;
import java.util.Set;

/**
 * A single instance is created through the holder idiom, so it is built lazily on first
 * getInstance and class initialization makes that thread-safe.
 */
final class RestartedServiceRegistry {
    private final Set<ComponentName> mRestartedServices = new HashSet<>();
    private final MutableLiveData mRestartedServicesLiveData = new MutableLiveData();

    private RestartedServiceRegistry() {

    }

    static RestartedServiceRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Empties the set without posting, so observers are not told and keep whatever set they last
     * received.
     */
    public void clearRestartedServices() {
        this.mRestartedServices.clear();
    }

    @NonNull
    public LiveData getRestartedServices() {
        return this.mRestartedServicesLiveData;
    }

    /**
     * Adding a component that is already in the set leaves the set unchanged, but the set is still
     * posted. postValue may be called off the main thread and hands observers this same mutable
     * Set instance, not a copy.
     */
    public void notifyServiceRestarted(final ComponentName restartedService) {
        this.mRestartedServices.add(restartedService);

        this.mRestartedServicesLiveData.postValue(this.mRestartedServices);
    }

    private static final class InstanceHolder {
        private static final RestartedServiceRegistry INSTANCE = new RestartedServiceRegistry();

        static RestartedServiceRegistry getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
