/*
 * Sends native requests for audio route queries and changes to one AudioRouteManagerApi. The API
 * is picked at construction and picked again on every onStart: the connection-service variant on
 * Android P or later when a ConnectionService instance exists, otherwise the AudioManager-based
 * variant. A second AudioManager-based API is kept only so getAvailableRoutes can ask it when the
 * active API offers nothing usable. Between onResume and onPause the active API calls back into
 * this object, which forwards route changes to native code. setRoute remembers the last explicit
 * route so that onStart can apply it again on a newly swapped-in API.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioDevicesProvider;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouteManagerApi;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouting;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat.AudioManagerApiFactoryCompat;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;

import java.util.List;
import java.util.Objects;

/**
 * Provides means to controlling current audio output.
 * <br/><br/>
 * Uses the best API available on the device, but if that API reports no usable routes, it asks the old audio
 * routing code for the available routes instead.
 */
@Keep
public class AudioRouteManager extends VoiceUnitManager implements AudioRouting.Callback {

    private static final Log LOG = VoiceUnitLog.createLog(AudioRouteManager.class);

    /**
     * Last route given to setRoute other than Unselected. It is cleared by Unselected and at the
     * end of every onStart, so it only carries a route over into an API swapped in by the next
     * onStart.
     */
    private WantedRoute           mWantedRoute           = null;
    @NonNull
    private final AudioManager    mAudioManager;
    @NonNull
    private final AudioDevicesProvider mAudioDevicesProvider;
    @NonNull
    private final BluetoothAPIOwner mBluetoothAPIOwner;
    @NonNull
    private final BluetoothWatchDetector mBluetoothWatchDetector;
    /**
     * Not final because onStart may replace it; all getters, setRoute and the pause/resume calls
     * act on whichever instance is current.
     */
    @NonNull
    private AudioRouteManagerApi mAudioRouteManagerApi;
    // Only for fallback reasons
    private AudioRouteManagerApi mOldAudioRouteManagerApi;

    @JNI
    public AudioRouteManager() {
        mAudioManager = AndroidUtil.getSystemService(AudioManager.class);
        // Fails at once without an AudioManager, since every helper and both route APIs below are
        // built from it.
        Objects.requireNonNull(mAudioManager);
        // The order matters: the watch detector needs the Bluetooth owner, the device provider
        // needs the detector, and resolveApi needs the provider and the owner.
        mBluetoothAPIOwner = new BluetoothAPIOwner();
        mBluetoothWatchDetector = AudioManagerApiFactoryCompat.createBluetoothWatchDetector(mAudioManager, mBluetoothAPIOwner);
        mAudioDevicesProvider = AudioManagerApiFactoryCompat.createAudioDeviceProvider(mAudioManager, mBluetoothWatchDetector);
        mAudioRouteManagerApi = resolveApi();
        // When resolveApi also chose the AudioManager-based variant, both fields share a class and
        // getAvailableRoutes never falls back.
        mOldAudioRouteManagerApi = AudioManagerApiFactoryCompat.createAudioRouteManager(mAudioManager, mAudioDevicesProvider, mBluetoothAPIOwner);
    }

    /**
     * Joins route names with ", " for logging; for example, routes named X and Y give "X, Y".
     */
    private String formatAudioRoutes(@NonNull List<AudioRoute> routes) {
        StringBuilder text = new StringBuilder();
        for (AudioRoute route : routes) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(route.name());
        }
        return text.toString();
    }

    @NonNull
    private AudioRouteManagerApi resolveApi() {
        // ConnectionService.hasInstance can change over time, which is why onStart calls this
        // again instead of trusting the constructor's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ConnectionService.hasInstance()) {
            return AudioManagerApiFactoryCompat.createConnectionServiceAudioRouteManager(mAudioManager);
        } else {
            return AudioManagerApiFactoryCompat.createAudioRouteManager(mAudioManager, mAudioDevicesProvider, mBluetoothAPIOwner);
        }
    }

    @JNI
    @NonNull
    protected AudioRoute[] getAvailableRoutes() {
        List<AudioRoute> availableRoutes = mAudioRouteManagerApi.getAvailableRoutes();
        LOG.info("%s reports routes: %s", mAudioRouteManagerApi.getClass().getSimpleName(), formatAudioRoutes(availableRoutes));
        // Because && binds tighter than ||, this reads as "(empty, or exactly one route that is
        // Unselected) and the active API is not the fallback's class". For example, if a
        // connection-service API reports [Unselected], the old API is asked and its list is
        // returned as it stands.
        if ((availableRoutes.isEmpty() || availableRoutes.size() == 1 &&
                availableRoutes.get(0) == AudioRoute.Unselected) &&
                mAudioRouteManagerApi.getClass() != mOldAudioRouteManagerApi.getClass()) {
            availableRoutes = mOldAudioRouteManagerApi.getAvailableRoutes();
            LOG.info("Falling back to old %s, which reports routes: %s", mOldAudioRouteManagerApi.getClass().getSimpleName(),
                    formatAudioRoutes(availableRoutes));
        }
        // A zero-length array lets toArray allocate an AudioRoute[] of the right size for the JNI
        // caller.
        return availableRoutes.toArray(new AudioRoute[0]);
    }

    @SuppressWarnings("unused")
    @JNI
    private native void onRouteChanged();

    @SuppressWarnings("unused")
    @JNI
    @NonNull
    protected AudioRoute getRoute() {
        // Reads only the active API; the fallback that getAvailableRoutes consults is not asked
        // here.
        return mAudioRouteManagerApi.getCurrentRoute();
    }

    @JNI
    protected boolean hasOnlyBluetoothWatch() {
        // The detector's answer is logged on every call so native decisions that depend on it can
        // be traced.
        boolean result = mBluetoothWatchDetector.hasOnlyBluetoothWatch();
        LOG.info("Has only bluetooth watch %b", result);
        return result;
    }

    @Override
    public void onAudioRouteChanged() {
        // Reached through the callback that onResume registers on the active API; forwards the
        // change to native code.
        onRouteChanged();
    }

    @Override
    public void onAvailableAudioRoutesChanged() {
        onAvailableRoutesChanged();
    }

    @Override
    public void onPause() {
        // The callback is detached before deinitializing, and onResume does the reverse
        // (initialize, then attach), so native code only hears from an initialized API.
        mAudioRouteManagerApi.setCallback(null);
        mAudioRouteManagerApi.onDeinitialize();
    }

    @Override
    public void onResume() {
        mAudioRouteManagerApi.onInitialize();
        mAudioRouteManagerApi.setCallback(this);
    }

    @Override
    public void onStart() {
        // A fresh instance is resolved, but only its class is compared; when the class is
        // unchanged the new instance is discarded and the current one kept.
        AudioRouteManagerApi resolvedApi = resolveApi();
        if (mAudioRouteManagerApi.getClass() != resolvedApi.getClass()) {
            LOG.info("AudioRouteManagerApi changed, replacing %s with %s", mAudioRouteManagerApi, resolvedApi);
            mAudioRouteManagerApi = resolvedApi;
            if (mWantedRoute != null) {
                LOG.info("Re-applying wanted route %s", mWantedRoute.route);
                // For example, if native code chose a route before a ConnectionService appeared,
                // the new connection-service API receives that route and its original
                // fromUserSelection flag.
                mAudioRouteManagerApi.setCurrentRoute(mWantedRoute.route, mWantedRoute.fromUserSelection);
            }
        } else {
            LOG.debug("AudioRouteManagerApi did not change, keeping %s", mAudioRouteManagerApi);
        }
        // No need to keep
        mWantedRoute = null;
    }

    @SuppressWarnings("unused")
    @JNI
    protected void setRoute(@NonNull AudioRoute route, boolean fromUserSelection) {
        LOG.info("setRoute %s", route);
        // Unselected clears the remembered route but is still passed on to the API below.
        if (route == AudioRoute.Unselected) {
            mWantedRoute = null;
        } else {
            mWantedRoute = WantedRoute.of(route, fromUserSelection);
        }
        mAudioRouteManagerApi.setCurrentRoute(route, fromUserSelection);
    }

    // Implemented in native code
    @SuppressWarnings("unused")
    @JNI
    private native void onAvailableRoutesChanged();

    /**
     * Plain holder pairing a route with whether the user picked it, kept only for replay in
     * onStart.
     */
    private static final class WantedRoute {
        AudioRoute route;
        boolean    fromUserSelection;

        public static WantedRoute of(AudioRoute route, boolean fromUserSelection) {
            WantedRoute wantedRoute = new WantedRoute();
            wantedRoute.route = route;
            wantedRoute.fromUserSelection = fromUserSelection;
            return wantedRoute;
        }
    }
}
