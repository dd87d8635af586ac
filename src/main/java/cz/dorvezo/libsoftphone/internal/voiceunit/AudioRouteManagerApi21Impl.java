/*
 * Tracks and switches the audio route on API 21 and later by combining the speakerphone flag with
 * a Bluetooth SCO route driven through a BluetoothAPI held by BluetoothAPIOwner. getRoute checks,
 * in order, a started Bluetooth route, the speakerphone and a Headset entry in the enumerated
 * routes, and falls back to the receiver. setRoute turns Bluetooth and the speakerphone on or off
 * to match the request, then posts a route-change notification. Bluetooth callbacks arrive through
 * this object and are forwarded as available-route or route changes.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.HashSet;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioRouteManagerApi21Impl extends AudioRouteManagerApiBase implements BluetoothSCO.Listener, BluetoothAPI.BluetoothEventReceiver {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioRouteManagerApi21Impl.class);

    private final AudioRouteEnumerator mAudioRouteEnumerator;

    private final BluetoothAPIOwner mBluetoothAPIOwner;
    private final BluetoothWatchDetector mBluetoothWatchDetector;

    public AudioRouteManagerApi21Impl(AudioManager audioManager, ApiListener apiListener) {
        super(audioManager, apiListener);

        // Default route set: the receiver and the speaker always, plus Bluetooth SCO while a
        // headset is connected. It never adds Headset; subclasses can supply another enumerator
        // through getAudioRouteEnumerator.
        mAudioRouteEnumerator = manager -> {
            HashSet<AudioRoute> routes = new HashSet<>();
            routes.add(getReceiverRoute());
            routes.add(AudioRoute.Speaker);
            if (canUseBluetoothSCO()) {
                routes.add(AudioRoute.BluetoothSCO);
            }
            return routes;
        };

        mBluetoothAPIOwner = new BluetoothAPIOwner();
        mBluetoothWatchDetector = new BluetoothWatchDetectorBluetoothAPI(mBluetoothAPIOwner);
    }

    protected boolean canUseBluetoothSCO() {
        return BluetoothSupport.isBluetoothHeadsetConnected();
    }

    private AudioRoute getReceiverRoute() {
        return AudioRoute.Receiver;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void deinitialize() {
    }

    @Override
    public boolean registerListeners() {
        // Opens the Bluetooth API with this object as both callback targets; trySetBluetooth calls
        // the same initialize again before each use.
        mBluetoothAPIOwner.initialize(this, this);
        return true;
    }

    @Override
    public boolean unregisterListeners() {
        // close BluetoothAPI, in case it was open
        mBluetoothAPIOwner.destroy();
        return true;
    }

    @Override
    protected AudioRouteEnumerator getAudioRouteEnumerator() {
        return mAudioRouteEnumerator;
    }

    @Override
    public BluetoothWatchDetector getBluetoothWatchDetector() {
        return mBluetoothWatchDetector;
    }

    @Override
    public AudioRoute getRoute() {
        // try Bluetooth
        BluetoothAPI bluetoothAPI = mBluetoothAPIOwner.getBluetoothAPI();
        // A null API counts as no Bluetooth route. The order matters: an active Bluetooth route
        // wins over the speakerphone, which wins over a headset, which wins over the receiver.
        if (bluetoothAPI != null && bluetoothAPI.isBluetoothRouteStarted()) {
            return AudioRoute.BluetoothSCO;
        }

        // then check if the speaker is on
        if (getAudioManager().isSpeakerphoneOn()) {
            return AudioRoute.Speaker;
        }

        // if a headset route is available, report it instead of receiver
        if (getRouteSetFromEnumerator().stream().anyMatch(AudioRouteManagerApi21Impl::isHeadsetRoute)) {
            return AudioRoute.Headset;
        }

        return getReceiverRoute();
    }

    private static boolean isHeadsetRoute(AudioRoute route) {
        return route == AudioRoute.Headset;
    }

    @Override
    public void setRoute(@NonNull AudioRoute audioRoute, boolean ignoreCurrentAudioFocus) {
        // getRoute never returns Unselected, so a request for Unselected always passes this check
        // and resets Bluetooth and the speaker.
        if (getRoute() == audioRoute) {
            // already set
            return;
        }

        // For example, asking for Speaker while a Bluetooth route runs stops that route, turns the
        // speakerphone on and reports the change later.
        switch (audioRoute) {
            case Unselected:
            case Receiver:
            case Headset:
                // in case Bluetooth is ON, turn it OFF
                trySetBluetooth(false);
                // in case speaker is ON, turn it OFF
                setSpeakerphone(false);

                // The notification is posted to the main handler, so listeners hear of the change
                // after setRoute has returned rather than during it.
                AndroidUtil.handler.post(this::notifyAudioRouteChanged);
                break;

            case Speaker:
                trySetBluetooth(false);

                // speaker
                setSpeakerphone(true);

                AndroidUtil.handler.post(this::notifyAudioRouteChanged);
                break;

            // A2DP is handled the same way as SCO: both start the Bluetooth route.
            case BluetoothA2DP:
                // turn receiver/speaker off
                setSpeakerphone(false);

                trySetBluetooth(true);
                AndroidUtil.handler.post(this::notifyAudioRouteChanged);
                break;
            case BluetoothSCO:
                // turn receiver/speaker off
                setSpeakerphone(false);

                trySetBluetooth(true);
                AndroidUtil.handler.post(this::notifyAudioRouteChanged);
                break;
            // Any other route leaves the state untouched and sends no notification.
            default:
                return;
        }
    }

    @Override
    public void onBluetoothHeadsetConnected() {
        /*
         * Bluetooth reporting available.
         * Now we can adjust our selection of available routes.
         */
        log().info("onBluetoothHeadsetConnected - triggering onAvailableRoutesChanged.");
        // A headset coming or going changes which routes are available, not necessarily the
        // current route.
        notifyAvailableRoutesChanged();
    }

    @Override
    public void onBluetoothHeadsetDisconnected() {
        /*
         * Bluetooth reporting unavailable.
         * Now we can adjust our selection of available routes.
         */
        log().info("onBluetoothHeadsetDisconnected - triggering onAvailableRoutesChanged.");
        notifyAvailableRoutesChanged();
    }

    @Override
    public void onAudioRouteStarted() {
        {
            log().info("onAudioRouteStarted - triggering onRouteChanged.");
            // Notifies directly rather than posting to the handler as setRoute does.
            notifyAudioRouteChanged();
        }
    }

    @Override
    public void onAudioRouteStopped() {
        {
            log().info("onAudioRouteStopped - triggering onRouteChanged.");
            notifyAudioRouteChanged();
        }
    }

    @Override
    public void onBluetoothConnectionChanged() {
        notifyAudioRouteChanged();
    }

    /**
     * Does nothing if the Bluetooth API cannot be opened, so the later getBluetoothAPI calls in
     * this method rely on initialize having succeeded.
     */
    private void trySetBluetooth(boolean toggle) {
        if (!mBluetoothAPIOwner.initialize(this, this)) {
            return;
        }

        // Turning on needs a connected headset and a route not marked as interrupted. Otherwise
        // only a warning is logged and the route stays as it was.
        if (toggle) {
            /*
             * Bluetooth turn ON.
             */
            if (BluetoothSupport.isBluetoothHeadsetConnected() && !mBluetoothAPIOwner.getBluetoothAPI().isBluetoothRouteInterrupted()) {
                log().info("Setting bluetooth route ON");
                mBluetoothAPIOwner.getBluetoothAPI().startBluetoothRoute();
            } else {
                log().warning("Trying to set Bluetooth on, but headset was not connected or route interrupted");
            }
        } else {
            /*
             * Bluetooth turn OFF.
             */
            log().info("Setting bluetooth route OFF");
            // The stop is sent regardless of the current state, so it runs even when no Bluetooth
            // route was started.
            mBluetoothAPIOwner.getBluetoothAPI().stopBluetoothRoute();
        }
    }

    private void setSpeakerphone(boolean toggle) {
        log().info("Setting speakerphone " + (toggle ? "ON" : "OFF"));
        getAudioManager().setSpeakerphoneOn(toggle);
        // Reads the flag back because the platform may not apply the change; a mismatch is only
        // logged, not retried.
        if (getAudioManager().isSpeakerphoneOn() != toggle) {
            log().warning("Speakerphone mode did not change as expected!");
        }
    }

    @Override
    protected Log log() {
        return LOG;
    }
}
