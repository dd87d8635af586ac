package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Manages behavior after a process restart, when backing services have been restarted.
 */
class AfterRestartManager {
    /**
     * Every method here touches the listener list and the flag without locking, so all calls are
     * expected on one thread; the handler posts to the main looper.
     */
    private final static Log LOG = PrivilegedLogProvider.createLog(AfterRestartManager.class);
    private final RestartedServiceRegistry mRestartedServiceRegistry;
    private final List<Runnable> mBackingServiceStartedAfterRestartListeners;
    private final ServiceConnectionOwner mConnectionOwner;
    private final Observer<Set<ComponentName>> mRestartedServicesObserver;
    private final Handler mHandler;
    private boolean mProcessSettledAfterRestart;

    /**
     * Creates a new AfterRestartManager.
     */
    public AfterRestartManager(@NonNull ServiceConnectionOwner connectionOwner) {
        mHandler = new Handler(Looper.getMainLooper());
        mConnectionOwner = connectionOwner;
        mRestartedServiceRegistry = RestartedServiceRegistry.getInstance();
        mProcessSettledAfterRestart = false;
        // The observer is kept in a field so that both the changed callback and the settle call
        // can remove the same instance.
        mRestartedServicesObserver = this::onRestartedServicesChanged;
        mBackingServiceStartedAfterRestartListeners = new ArrayList<>();
        // observeForever has no owner lifecycle, so this observer stays registered until one of
        // the removeObserver calls runs.
        mRestartedServiceRegistry.getRestartedServices().observeForever(mRestartedServicesObserver);
    }

    /**
     * Handles changes to the set of restarted services.
     *
     * @param restartedServices the current set of restarted services
     */
    private void onRestartedServicesChanged(@NonNull Set<ComponentName> restartedServices) {
        // An empty set carries no restart to report, so it is ignored and the observer stays
        // attached.
        if (restartedServices.isEmpty()) {
            LOG.warning("Bogus empty set of restarted services");
            return;
        }
        // Once settled the listener list has been cleared, so a late restart is only logged.
        if (mProcessSettledAfterRestart) {
            LOG.warning("Service restarted after process settled: %s",
                    ComponentNameUtil.getSimpleNameList(restartedServices));
            return;
        }
        // Once any service has been restarted, we can stop observing changes --- we only need to know about
        // when the process has settled.
        mRestartedServiceRegistry.getRestartedServices().removeObserver(mRestartedServicesObserver);

        // Listeners run synchronously on the observer's thread; the loop iterates a copy, so a
        // listener may register or dispose during it.
        for (Runnable listener : new ArrayList<>(mBackingServiceStartedAfterRestartListeners)) {
            listener.run();
        }
    }

    /**
     * Notifies the manager that the process has settled after a restart.
     */
    public void notifyProcessSettledAfterRestart() {
        // Repeat calls are ignored, so unbinding and clearing the registry happen at most once.
        if (mProcessSettledAfterRestart) {
            return;
        }
        mProcessSettledAfterRestart = true;
        // No more listeners needed, since the process is settled
        mBackingServiceStartedAfterRestartListeners.clear();

        // Removing again is harmless if the changed callback already removed the observer.
        mRestartedServiceRegistry.getRestartedServices().removeObserver(mRestartedServicesObserver);

        Set<ComponentName> restartedServices = mRestartedServiceRegistry.getRestartedServices().getValue();
        Set<ComponentName> connectedBindings = mConnectionOwner.getConnectedBindings().getValue();
        // If either value has never been set there is nothing to compare, and the registry is left
        // uncleared.
        if (restartedServices == null || connectedBindings == null) {
            return;
        }

        // Restarted services that did not connect after the restart are unbound.
        restartedServices.removeAll(connectedBindings);

        LOG.debug("Unbinding services that are not connected after restart: "
                + ComponentNameUtil.getSimpleNameList(restartedServices));

        // One failed unbind is logged and does not stop the remaining unbinds or the registry
        // clear below.
        for (ComponentName service : restartedServices) {
            try {
                mConnectionOwner.unbind(service);
            } catch (Throwable e) {
                LOG.error("Failed to unbind service %s: %s", ComponentNameUtil.getSimpleName(service), e);
            }
        }
        mRestartedServiceRegistry.clearRestartedServices();
        LOG.info("Process settled after restart");
    }

    /**
     * Registers a listener to be notified when a backing service is started after process restart.
     * The listener may not be notified if there is no backing service.
     * If the process has already settled after a restart, registration is no-op.
     *
     * @param listener the listener to register
     * @return a Disposable that can be used to unregister the listener
     */
    @NonNull
    public Disposable registerOnBackingServiceStartedAfterRestart(@NonNull Runnable listener) {
        if (mProcessSettledAfterRestart) {
            return Disposable.disposed();
        }
        // A restart already recorded before registration is replayed by posting the listener,
        // since the observer may already have removed itself.
        Set<ComponentName> restartedServices = mRestartedServiceRegistry.getRestartedServices().getValue();
        if (restartedServices != null && !restartedServices.isEmpty()) {
            // Posted rather than run inline so the caller gets its Disposable before the listener
            // runs.
            mHandler.post(listener);
        }
        mBackingServiceStartedAfterRestartListeners.add(listener);
        // Disposing after settle is harmless; the list has already been cleared.
        return Disposable.fromRunnable(() -> mBackingServiceStartedAfterRestartListeners.remove(listener));
    }
}
