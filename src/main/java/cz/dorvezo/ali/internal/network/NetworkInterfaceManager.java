/*
 * Combines up to two NetworkMonitors, one requesting a transport and one watching general
 * interfaces, and forwards their change events to a single listener. Each monitor calls back into
 * onNetworkChangeDetected, which posts at most one delayed notifyListener task, with the
 * LockableVariable pending flag merging bursts. enable() starts the monitors and unlocks the flag;
 * disable() stops them and locks the flag at false, so nothing is posted until enable() runs
 * again.
 */
package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.Network;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.LockableVariable;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.tasks.TaskHolder;

import java.util.Arrays;
import java.util.Collection;

/**
 * Manages listening for network request changes and active connection changes.
 * <p>
 * The listener's onNetworkChangeDetected() call is scheduled by posting a task into a handler with a delay of 50 millis
 * to allow for extra events to arrive within the delayed window. Only a single message is ever pending. For instance,
 * a signal loss will lead to firing of multiple events, chiefly onLinkPropertiesChanged and onCapabilitiesChanged.
 * Having a delay ensures these events won't trigger a repeated change notification.
 * <p>
 * While a message is pending, mUpdateMessagePending is true.
 */
public class NetworkInterfaceManager implements NetworkChangeListener {
    private static final Log LOG = new Log(NetworkInterfaceManager.class);
    private static final int UPDATE_MSG_DELAY_MILLIS = 50;
    protected final ConnectivityManager mConnectivityManager;
    private final TaskHolder mTaskHolder = new TaskHolder();
    private NetworkChangeListener mListener;
    private boolean mEnabled = false;
    private NetworkMonitor mRequestedNetworkMonitor;
    private NetworkMonitor mGeneralNetworkMonitor;
    /**
     * Starts false and unlocked; disable() locks it at false and enable() unlocks it without
     * changing the value, so while disabled set(true) is refused and the flag reads false.
     */
    private final LockableVariable<Boolean> mUpdateMessagePending = new LockableVariable<>(false, false);


    /**
     * A null transport skips the request monitor and monitorInterfaces false skips the general
     * one; with both off, no monitor ever calls back.
     */
    public NetworkInterfaceManager(NetworkChangeListener listener, Integer transport, boolean monitorInterfaces) {
        mConnectivityManager = AndroidUtil.getSystemService(ConnectivityManager.class);
        mListener = listener;
        if (transport != null) {
            mRequestedNetworkMonitor = NetworkMonitor.forTransportTypeRequest(transport, this);
        }
        if (monitorInterfaces) {
            mGeneralNetworkMonitor = NetworkMonitor.forGeneralInterfaceMonitoring(this);
        }
    }

    private void disable(NetworkMonitor monitor) {
        if (monitor != null) monitor.stop();
    }

    private void enable(NetworkMonitor monitor) {
        if (monitor != null) monitor.start();
    }

    /**
     * Monitors are stopped only when enabled, but the task holder and the flag are reset
     * unconditionally, so this also runs on an instance that was never enabled.
     */
    public void disable() {
        if (mEnabled) {
            disable(mRequestedNetworkMonitor);
            disable(mGeneralNetworkMonitor);
        }
        mTaskHolder.dispose();

        if (mUpdateMessagePending.get()) {
            LOG.warning("Update message was pending in disable()!");
        }
        // Locking at false clears a flag left true by a pending task and keeps it false until
        // enable() unlocks it.
        mUpdateMessagePending.lock(false);
        mEnabled = false;
    }

    /**
     * Triggers the network callback. This method is called from the message loop after a delay.
     */
    private void notifyListener() {
        LOG.debug("NetworkInterfaceManager[%d@%d]: notifyListener; mListener: %d; mUpdateMessagePending: %s, mEnabled: %b", System.identityHashCode(this), Thread.currentThread().getId(), System.identityHashCode(mListener), mUpdateMessagePending, mEnabled);
        // Cleared before the listener runs, so a change reported during the callback posts a fresh
        // task instead of being dropped.
        mUpdateMessagePending.set(false);

        if (mListener != null) {
            mListener.onNetworkChangeDetected();
        }
    }

    /**
     * Schedules the network callback in an message queue. The method ensures at most a single message is added, so
     * multiple tightly coupled network events won't cause network change notification multiple times. We use a tight
     * delay so multiple real changes occur as single ones.
     */
    private void postUpdateMessage() {
        // Example: events at 0 ms and 20 ms while enabled; the first sets the flag and posts a
        // task for 50 ms, the second sees the flag true and returns, so the listener runs once at
        // 50 ms.
        boolean post = !mUpdateMessagePending.get() && mEnabled;
        LOG.debug("NetworkInterfaceManager[%d@%d]: postUpdateMessage; doPost: %b, mUpdateMessagePending: %s, mEnabled: %b", System.identityHashCode(this), Thread.currentThread().getId(), post, mUpdateMessagePending, mEnabled);
        if (!post) return;

        mUpdateMessagePending.set(true);

        try {
            mTaskHolder.fromRunnable(this::notifyListener, AndroidUtil.handler, UPDATE_MSG_DELAY_MILLIS);
        } catch (IllegalStateException e) {
            LOG.warning("NetworkInterfaceManager[%d@%d]: postUpdateMessage; " + e.getMessage(), System.identityHashCode(this), Thread.currentThread().getId());
            // Clearing the flag after a failed post lets the next event try again; left true, it
            // would block every later post.
            mUpdateMessagePending.set(false);
        }
    }

    @Override
    public void onNetworkChangeDetected() {
        LOG.debug("NetworkInterfaceManager[%d@%d]: onNetworkChangeDetected", System.identityHashCode(this), Thread.currentThread().getId());
        postUpdateMessage();
    }

    public void enable() {
        if (mEnabled) return;
        enable(mRequestedNetworkMonitor);
        enable(mGeneralNetworkMonitor);
        mUpdateMessagePending.unlock();
        mEnabled = true;
    }

    public Collection<Network> getNetworks() {
        return Arrays.asList(mConnectivityManager.getAllNetworks());
    }
}
