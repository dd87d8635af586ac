/*
 * Starts, binds and tracks the ServiceBundle services, and promotes each one to the foreground
 * with the current notification once it connects. bind records a pending connection in
 * mConnectionMap and calls startService and then bindService. onServiceConnected calls
 * startForeground and only then adds the component to mConnectedBindings, publishes that set and
 * notifies listeners; unbind reverses these steps. Two observers registered in the constructor
 * re-post the notification while any service is connected and rebind services that the system
 * restarted. LiveData.setValue and observeForever must run on the main thread, so every caller is
 * expected to be on it.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class ServiceConnectionOwner {
    private static final Log LOG = PrivilegedLogProvider.createLog(ServiceConnectionOwner.class);

    private final Context mContext;
    /**
     * Each dispatch publishes the same mConnectedBindings instance; only the initial empty set is
     * a separate object.
     */
    private final MutableLiveData mLiveBindings = new MutableLiveData(new HashSet<ComponentName>());
    private final NotificationOwner mNotificationOwner;
    /**
     * Only components that entered the foreground; this drives anyBound and re-posting of the
     * notification.
     */
    private final Set<ComponentName> mConnectedBindings = new HashSet<>();
    /**
     * One connection per component, held from bind until unbind or a failed bind or promotion; an
     * entry here makes bind return NoServiceNeeded even while the connection is still pending.
     */
    private final Map<ComponentName, BaseServiceConnection> mConnectionMap = new HashMap<>();
    /**
     * Insertion-ordered, so listeners are called in the order they registered and a listener
     * registered twice is called once.
     */
    private final Set<ServiceListener> mServiceListeners = new LinkedHashSet<>();

    public ServiceConnectionOwner(@NonNull final Context context,
                                  @NonNull final NotificationOwner notificationOwner) {
        final RestartedServiceRegistry restartedServices = RestartedServiceRegistry.getInstance();
        this.mContext = context;
        this.mNotificationOwner = notificationOwner;

        // Re-posts a changed notification only while some service is connected; the observer is
        // never removed, so it lives as long as the notification LiveData does.
        notificationOwner.getNotification().observeForever(value -> {
            final NotificationOwner.NotificationInfo notificationInfo = (NotificationOwner.NotificationInfo) value;
            if (!this.mConnectedBindings.isEmpty()) {
                notificationOwner.notify(notificationInfo.getNotification());
            }
        });

        // Components that are already connected are skipped. A component with only a pending
        // connection reaches bind and gets NoServiceNeeded there.
        restartedServices.getRestartedServices().observeForever(value -> {
            final Set<ComponentName> restartedServicesSet = (Set) value;

            for (ComponentName cn : restartedServicesSet) {
                if (mConnectedBindings.contains(cn)) {
                    continue;
                }

                LOG.info("Rebinding service %s after restart", ComponentNameUtil.getSimpleName(cn));
                try {
                    // Nothing is recorded as connected here; onServiceConnected does that once the
                    // service has entered the foreground.
                    final BindResult bindResult = this.bind(cn, ServiceRestartPolicy.AttemptRestart);
                    if (bindResult == BindResult.Success) {
                        LOG.debug("Rebind requested for " + ComponentNameUtil.getSimpleName(cn));
                    }
                } catch (Throwable error) {
                    LOG.warning("Failed to bind restarted service %s, reason: %s",
                            ComponentNameUtil.getSimpleName(cn), error);
                }
            }
        });
    }

    /**
     * startService runs first, so onStartCommand sees the restart-policy extra, and a null result
     * means the component could not be started. The bind then uses BIND_AUTO_CREATE on the same
     * intent.
     */
    private BindResult bindService(
            @NonNull final ComponentName componentName,
            @NonNull final ServiceRestartPolicy restartPolicy,
            @NonNull final ServiceConnection serviceConnection) {
        final Intent intent = this.buildIntentWithRestartPolicy(componentName, restartPolicy);
        try {
            final ComponentName startedComponent =
                    this.mContext.startService(intent);
            if (startedComponent == null)
                return BindResult.Failed;

            final boolean didBind = mContext.bindService(
                    intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (didBind)
                return BindResult.Success;

            // A false bind result still requires unbindService for the connection, and stopService
            // undoes the earlier startService.
            this.unbindService(intent, serviceConnection);
            return BindResult.Failed;
        } catch (Throwable error) {
            this.unbindService(intent, serviceConnection);
            throw error;
        }
    }

    @NonNull
    private Intent buildIntentWithRestartPolicy(
            @NonNull final ComponentName componentName,
            @NonNull final ServiceRestartPolicy restartPolicy) {
        final Intent intent = new Intent();
        intent.setComponent(componentName);
        ServiceBundle.ServiceBase.updateIntentWithExtras(intent, restartPolicy);
        return intent;
    }

    /**
     * stopService matches the service by component alone, so cleanup does not need the restart
     * extra.
     */
    @NonNull
    private Intent buildIntentWithoutRestartPolicy(@NonNull final ComponentName componentName) {
        final Intent intent = new Intent();
        intent.setComponent(componentName);
        return intent;
    }

    /**
     * Each listener runs inside its own try, so an exception from one is logged and the listeners
     * after it still run.
     */
    private void dispatchListeners(final Consumer<ServiceListener> dispatcher) {
        for (final ServiceListener serviceListener : this.mServiceListeners) {
            try {
                dispatcher.accept(serviceListener);
            } catch (final Throwable error) {
                LOG.debug("Listener " + serviceListener.toString() + " failed for onFailedBind: %s", error);
            }
        }
    }

    private void unbindComponent(
            @NonNull final ComponentName componentName,
            final ServiceConnection serviceConnection) {
        final Intent intent = this.buildIntentWithoutRestartPolicy(componentName);
        this.unbindService(intent, serviceConnection);
    }

    /**
     * Each step has its own try, so the service is still stopped when unbinding throws. A null
     * connection skips unbinding and only stops the service.
     */
    private void unbindService(
            @NonNull final Intent intent,
            final ServiceConnection serviceConnection) {
        if (serviceConnection != null) {
            try {
                mContext.unbindService(serviceConnection);
            } catch (final Exception error) {
                LOG.warning("Failed to unbind service, reason: %s", error);
            }
        }

        try {
            this.mContext.stopService(intent);
        } catch (final Exception error) {
            LOG.warning("Failed to stop service, reason: %s", error);
        }
    }

    public boolean anyBound() {
        return !this.mConnectedBindings.isEmpty();
    }

    /**
     * Success only means the bind was requested; the component counts as bound after
     * onServiceConnected promotes it. The map entry is stored before binding so that a repeated
     * call returns NoServiceNeeded. On failure the entry is removed, listeners get onFailedBind
     * with the caught error (or null), and that error is then rethrown.
     */
    public BindResult bind(
            @NonNull final ComponentName componentName,
            @NonNull final ServiceRestartPolicy restartPolicy) {
        final NotificationOwner.NotificationInfo initialNotification =
                (NotificationOwner.NotificationInfo) this.mNotificationOwner.getNotification().getValue();
        // Makes sure a notification exists before binding, because onServiceConnected needs one
        // for startForeground.
        if (initialNotification == null) {
            LOG.warning("Attempted to start service without a valid notification, fixing...");
            this.mNotificationOwner.setNotification(null);
        }

        final BaseServiceConnection existingConnection = this.mConnectionMap.get(componentName);
        if (existingConnection != null) {
            LOG.debug("Already bound to service " + ComponentNameUtil.getSimpleName(componentName));
            return BindResult.NoServiceNeeded;
        }

        final BaseServiceConnection serviceConnection = new BaseServiceConnection();
        this.mConnectionMap.put(componentName, serviceConnection);

        Throwable bindError = null;
        BindResult bindResult = BindResult.Failed;
        try {
            bindResult = this.bindService(
                    componentName,
                    restartPolicy,
                    serviceConnection);
        } catch (final Throwable error) {
            bindError = error;
        }

        if (bindResult == BindResult.Failed) {
            LOG.debug("Failed to bind service " + ComponentNameUtil.getSimpleName(componentName));
            this.mConnectionMap.remove(componentName);
            final Throwable failure = bindError;
            this.dispatchListeners(
                    listener -> listener.onFailedBind(componentName, failure));
        } else
            LOG.debug("Bound service " + ComponentNameUtil.getSimpleName(componentName));

        // Rethrown only after the listeners have been told, so they see the failure even when the
        // caller does not catch it.
        if (bindError != null)
            throw rethrowUnchecked(bindError);
        return bindResult;
    }

    @NonNull
    public LiveData getConnectedBindings() {
        return this.mLiveBindings;
    }

    public void registerListener(@NonNull ServiceListener serviceListener) {
        this.mServiceListeners.add(serviceListener);
    }

    /**
     * Runs even when nothing was bound: with no stored connection it only stops the service, and
     * listeners still receive onUnbind.
     */
    public void unbind(@NonNull final ComponentName componentName) {
        final BaseServiceConnection existingConnection = this.mConnectionMap.get(componentName);
        this.mConnectedBindings.remove(componentName);
        this.mConnectionMap.remove(componentName);
        this.unbindComponent(componentName, existingConnection);

        LOG.debug("Unbound service " + ComponentNameUtil.getSimpleName(componentName));

        this.dispatchListeners(
                listener -> listener.onUnbind(componentName));
    }


    public void unregisterListener(@NonNull ServiceListener serviceListener) {
        this.mServiceListeners.remove(serviceListener);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class BaseServiceConnection implements ServiceConnection {
        private void dispatch() {
            // setValue delivers synchronously to observers and must be called on the main thread.
            mLiveBindings.setValue(mConnectedBindings);
        }

        /**
         * Falls back to setNotification(null), whose return value is used as the NotificationInfo
         * it now holds.
         */
        @NonNull
        private NotificationOwner.NotificationInfo getValidNotificationInfo() {
            NotificationOwner.NotificationInfo notificationInfo =
                    (NotificationOwner.NotificationInfo) mNotificationOwner.getNotification().getValue();
            if (notificationInfo != null) {
                return notificationInfo;
            } else {
                return mNotificationOwner.setNotification(null);
            }
        }

        @Override
        public void onBindingDied(final ComponentName name) {
            LOG.error("Binding died for " + ComponentNameUtil.getSimpleName(name));
        }

        @Override
        public void onNullBinding(ComponentName name) {
            LOG.bug("Null binding for " + ComponentNameUtil.getSimpleName(name));
        }

        @Override
        public void onServiceConnected(
                final ComponentName name,
                final IBinder binder) {
            LOG.debug("Service connected: " + ComponentNameUtil.getSimpleName(name));

            final NotificationOwner.NotificationInfo targetNotification = this.getValidNotificationInfo();

            // The cast relies on ServiceBase.onBind returning a ServiceBinder from the same
            // process.
            final ServiceBundle.ServiceBinder serviceBinder = (ServiceBundle.ServiceBinder) binder;
            final Service instance = serviceBinder.getInstance();
            // If promotion fails, the component's connection is dropped and the service is unbound
            // and stopped before onFailedBind is reported, so it never enters mConnectedBindings.
            try {
                instance.startForeground(
                        targetNotification.getId(),
                        targetNotification.getNotification());
            } catch (Throwable error) {
                LOG.warning("Failed to start foreground service for %s, reason: %s",
                        ComponentNameUtil.getSimpleName(name), error);

                final BaseServiceConnection foundConnection =
                        ServiceConnectionOwner.this.mConnectionMap.get(name);
                if (foundConnection != null) {
                    ServiceConnectionOwner.this.mConnectionMap.remove(name);
                    ServiceConnectionOwner.this.unbindComponent(name, foundConnection);
                }

                ServiceConnectionOwner.this.dispatchListeners(
                    listener -> listener.onFailedBind(name, error));
                return;
            }

            // The component is added before dispatch, so the LiveData and the listeners already
            // see it as connected.
            ServiceConnectionOwner.this.mConnectedBindings.add(name);
            this.dispatch();
            ServiceConnectionOwner.this.dispatchListeners(
                    listener -> listener.onSuccessfulBind(name));
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            LOG.debug("Service disconnected: " + ComponentNameUtil.getSimpleName(name));

            // The component stays in the connected set and its connection stays in the map, since
            // the binding remains registered; anyBound still reports it until unbind.
            this.dispatch();
        }
    }

    /**
     * These package-level static accessors expose the private state and helpers of a given
     * instance to other code in this package.
     */
    static Set connectedBindingsOf(ServiceConnectionOwner value) {
        return value.mConnectedBindings;
    }

    static Map connectionMapOf(ServiceConnectionOwner value) {
        return value.mConnectionMap;
    }

    static MutableLiveData liveBindingsOf(ServiceConnectionOwner value) {
        return value.mLiveBindings;
    }

    static NotificationOwner notificationOwnerOf(ServiceConnectionOwner value) {
        return value.mNotificationOwner;
    }

    static void unbindComponentOf(ServiceConnectionOwner value, ComponentName componentName, ServiceConnection serviceConnection) {
        value.unbindComponent(componentName, serviceConnection);
    }

    static void dispatchToListeners(ServiceConnectionOwner value, Consumer consumer) {
        value.dispatchListeners(consumer);
        return;
    }

    static Log getLog() {
        return LOG;
    }
}
