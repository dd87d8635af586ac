/*
 * Routes call audio through the Telecom ConnectionService instead of AudioManager. Once a service
 * instance exists, this class observes its ConnectionAudioInfo LiveData and keeps the latest
 * snapshot. Each new snapshot is compared with the previous one to fire route-changed or
 * available-routes-changed notifications. Reading and setting the route go through the service's
 * current ConnectionAudioRouting. When the service or its routing is absent, reading falls back to
 * Receiver and setting does nothing.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouteManagerApi;
import cz.dorvezo.libsoftphone.telecom.ConnectionAudioRouting;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;
import cz.dorvezo.libsoftphone.telecom.data.ConnectionAudioInfo;

import java.util.List;
import java.util.Objects;

public final class AudioRouteManagerConnectionServiceApi28Impl extends AudioRouteManagerApi implements Observer<ConnectionAudioInfo> {
    private static final Log LOG = VoiceUnitLog.createLog(AudioRouteManagerConnectionServiceApi28Impl.class);

    /**
     * Starts disposed, so the first observeAudioRouteChanges call subscribes. While a wait or
     * subscription is pending, further calls do not subscribe again.
     */
    @NonNull
    private Disposable mServicesObserveHandle = Disposable.disposed();

    /**
     * Starts as the unknown snapshot until the first onChanged. getAvailableRoutes and
     * canChangeAudioRoute read from it.
     */
    @NonNull
    private ConnectionAudioInfo mConnectionAudioInfo = ConnectionAudioInfo.unknown();

    public AudioRouteManagerConnectionServiceApi28Impl(@NonNull AudioManager audioManager) {
        super(audioManager);
    }

    /**
     * Refuses a change only when ignoreZeroInChain is false, the strict priority-list preference
     * is off, and Bluetooth is among the available connection audio types. In that case an
     * auto-selected route is left for Telecom to decide.
     */
    private boolean canChangeAudioRoute(@NonNull AudioRoute audioRoute, boolean ignoreZeroInChain) {
        if (ignoreZeroInChain) {
            return true;
        }

        if (Instance.preferences.strictAudioRoutePriorityLists.get()) {
            return true;
        }

        if (!mConnectionAudioInfo.availableAudioTypes.contains(ConnectionAudioInfo.ConnectionAudioType.BLUETOOTH)) {
            return true;
        }

        return false;
    }

    @Override
    protected void deinitialize() {
        cancelObserveAudioRouteChanges();
    }

    @Override
    protected void initialize() {

    }

    @NonNull
    @Override
    public List<AudioRoute> getAvailableRoutes() {
        // Returns a read-only copy so callers cannot alter the stored snapshot's list.
        return UnmodifiableLists.unmodifiableCopy(mConnectionAudioInfo.getAvailableAudioRoutes());
    }

    @Override
    protected void observeAudioRouteChanges() {
        if (mServicesObserveHandle.isDisposed()) {
            mServicesObserveHandle = ConnectionService.awaitInstance((instance) -> {
                instance.observeConnectionAudioInfo().observeForever(this);
            });
        }
    }

    @Override
    protected void cancelObserveAudioRouteChanges() {
        // Disposing stops a wait that is still pending. Removing the observer covers the case
        // where the service was already found and the subscription is live.
        mServicesObserveHandle.dispose();

        final ConnectionService instance = ConnectionService.getInstance();
        if (instance != null) {
            instance.observeConnectionAudioInfo().removeObserver(this);
        }
    }

    @Override
    @NonNull
    public AudioRoute getCurrentRoute() {
        final ConnectionService instance = ConnectionService.getInstance();
        if (instance == null) {
            LOG.warning("Could not check real audio route, ConnectionService not available");
            // Receiver is the fallback route whenever the real route cannot be read.
            return AudioRoute.Receiver;
        }

        final ConnectionAudioRouting connectionAudioRouting = instance.getCurrentAudioRouting();
        if (connectionAudioRouting == null) {
            LOG.info("Could not check real audio route, ConnectionService audio routing not currently available.");
            return AudioRoute.Receiver;
        }

        return connectionAudioRouting.getAudioType()
                .toAudioRoute();
    }

    @Override
    public void setCurrentRoute(@NonNull AudioRoute audioRoute, boolean ignoreZeroInChain) {
        final ConnectionService instance = ConnectionService.getInstance();
        if (instance == null) {
            LOG.info("Could not set audio route, ConnectionService not available");
            return;
        }

        // The service must exist before the policy check runs, and the routing is fetched only
        // after the policy allows the change.
        if (!canChangeAudioRoute(audioRoute, ignoreZeroInChain)) {
            LOG.warning("Will not set auto-selected route, relying on Telecom subsystem.");
            return;
        }

        final ConnectionAudioRouting connectionAudioRouting = instance.getCurrentAudioRouting();
        if (connectionAudioRouting == null) {
            LOG.info("Could not set audio route, ConnectionService audio routing not currently available.");
            return;
        }

        LOG.info("Setting audio route %s", audioRoute.name());
        connectionAudioRouting.setAudioType(ConnectionAudioInfo.ConnectionAudioType.fromAudioRoute(audioRoute));
    }

    @Override
    protected Log log() {
        return LOG;
    }

    @Override
    public void onChanged(@NonNull ConnectionAudioInfo connectionAudioInfo) {
        final ConnectionAudioInfo oldConnectionAudioInfo = mConnectionAudioInfo;
        mConnectionAudioInfo = connectionAudioInfo;

        // The current route is compared by identity, while the available-route lists are compared
        // by content. An unchanged list therefore fires no notification even when the snapshot
        // object is new.
        if (oldConnectionAudioInfo.getCurrentAudioRoute() != connectionAudioInfo.getCurrentAudioRoute()) {
            notifyAudioRouteChanged();
        }

        if (!Objects.equals(oldConnectionAudioInfo.getAvailableAudioRoutes(), connectionAudioInfo.getAvailableAudioRoutes())) {
            notifyAvailableAudioRoutesChanged();
        }
    }
}
