/*
 * Manages the audio route on API 31 and later through the AudioManager communication device API.
 * setRoute maps a route to a preferred device type plus fallback types and tries each in turn
 * against the available communication devices; if none can be set, it clears the selection.
 * getRoute reads the current communication device back, and no device means Unselected. A
 * communication-device listener, registered along with the parent's listeners, reports route
 * changes. A Bluetooth watch detector lets SCO selection skip watches when other SCO devices
 * exist.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.OEMUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class AudioRouteManagerApi31Impl extends AudioRouteManagerWithDeviceCallback {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioRouteManagerApi31Impl.class);

    /**
     * A null device means the selection was cleared. Either way the route may have changed, so
     * listeners are notified.
     */
    private final AudioManager.OnCommunicationDeviceChangedListener mListener
            = (device) -> {
        if (device == null) {
            log().info("Communication device setting has been reset.");
        } else {
            log().info("Communication device changed to type %s, name %s",
                    AudioUtil.formatDeviceInfoType(device.getType()),
                    AudioUtil.formatAudioDeviceProductName(device)
            );
        }
        notifyAudioRouteChanged();
    };

    public AudioRouteManagerApi31Impl(AudioManager audioManager, ApiListener apiListener) {
        super(audioManager, apiListener);
        // The field is assigned here although it is declared below; Java only requires a final
        // field to be assigned once in the constructor.
        mBluetoothWatchDetector = new BluetoothWatchDetectorAPI31(audioManager);
    }

    private static boolean hasDeviceType(int type, AudioDeviceInfo device) {
        return device.getType() == type;
    }

    private final BluetoothWatchDetectorAPI31 mBluetoothWatchDetector;

    @Override
    public BluetoothWatchDetector getBluetoothWatchDetector() {
        return mBluetoothWatchDetector;
    }

    @Override
    public boolean registerListeners() {
        // The platform listener is added only when the parent's registration succeeds;
        // unregistering follows the same order.
        if (!super.registerListeners()) {
            return false;
        }
        LOG.info("Registering audio route listener");
        getAudioManager().addOnCommunicationDeviceChangedListener(
                AndroidUtil.getContext().getMainExecutor(),
                mListener);
        return true;
    }

    @Override
    public boolean unregisterListeners() {
        if (!super.unregisterListeners()) {
            return false;
        }
        LOG.info("Unregistering audio route listener");
        getAudioManager().removeOnCommunicationDeviceChangedListener(mListener);
        return true;
    }

    @Override
    protected Log log() {
        return LOG;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void deinitialize() {
        super.deinitialize();
        LOG.info("Unselecting audio route");
        // Drops any communication device set by setRoute once the parent has deinitialized.
        getAudioManager().clearCommunicationDevice();
    }

    @Override
    public void setRoute(@NonNull AudioRoute audioRoute, boolean ignoreCurrentAudioFocus) {
        List<Integer> fallbackTypes = Collections.emptyList();
        int type;

        // Handled before the equality check, so clearing happens even when nothing is set, and no
        // fallback search applies.
        if (audioRoute == AudioRoute.Unselected) {
            LOG.info("Unselecting audio route");
            getAudioManager().clearCommunicationDevice();
            return;
        }

        if (getRoute() == audioRoute) return;

        switch (audioRoute) {
            case Headset:
                type = AudioDeviceInfo.TYPE_WIRED_HEADSET;
                // For example, Headset tries a wired headset, then wired headphones, then a USB
                // headset; the first type with an available device that the platform accepts is
                // used.
                fallbackTypes = List.of(
                        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                        AudioDeviceInfo.TYPE_USB_HEADSET);
                break;
            case Speaker:
                type = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
                fallbackTypes = List.of(
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE);
                break;
            case BluetoothSCO:
                type = AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
                break;
            case BluetoothA2DP:
                type = AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
                break;
            default:
                // Receiver, and any route not listed above, maps to the built-in earpiece with no
                // fallback.
                type = AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
                break;
        }

        log().info("Trying to set audio route %s, selected type %s.", audioRoute.name(), AudioUtil.formatDeviceInfoType(type));

        if (trySetCommunicationDevice(type)) return;

        for (int fallbackType : fallbackTypes) {
            log().info("...Trying to connect to backup device type %s", AudioUtil.formatDeviceInfoType(fallbackType));

            if (trySetCommunicationDevice(fallbackType)) return;
        }

        log().info("Setting audio route %s failed, resetting routing configuration", audioRoute.name());
        // Reached only when the preferred type and every fallback failed; clearing keeps the
        // selection from staying on an earlier device.
        getAudioManager().clearCommunicationDevice();
    }

    /**
     * Returns true only when the platform accepted a device of this exact type. Returns false when
     * no such device is available or setCommunicationDevice refuses it.
     */
    private boolean trySetCommunicationDevice(int type) {
        List<AudioDeviceInfo> foundDevices = getAudioManager().getAvailableCommunicationDevices().stream()
                .filter(device -> hasDeviceType(type, device))
                .collect(Collectors.toList());
        if (foundDevices.isEmpty()) {
            log().info("Could not set audio route type %s, no such route available", AudioUtil.formatDeviceInfoType(type));
            return false;
        }

        // Unless several SCO candidates exist, the first matching device is taken, in the order
        // the platform lists them.
        AudioDeviceInfo device = foundDevices.get(0);
        if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && foundDevices.size() > 1) {
            // With several SCO devices, the first one not detected as a watch is used; if all of
            // them are watches, the first device is used anyway.
            device = foundDevices.stream()
                    .filter(candidate -> !mBluetoothWatchDetector.isBluetoothWatch(candidate))
                    .findFirst()
                    .orElseGet(() -> foundDevices.get(0))
            ;
        }

        if (getAudioManager().setCommunicationDevice(device)) {
            // On devices flagged by OEMUtil, an SCO selection is applied again 200 ms later. The
            // outcome of that retry is only logged and does not change this method's return value.
            if (OEMUtil.probablyNeedsDelayedAudioRouteRegistration()
                    && device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                AudioDeviceInfo finalDevice = device;
                AndroidUtil.handler.postDelayed(() -> {
                    boolean result = getAudioManager().setCommunicationDevice(finalDevice);
                    log().info("Setting audio route again to type %s, name %s, result %b",
                            AudioUtil.formatDeviceInfoType(type),
                            AudioUtil.formatAudioDeviceProductName(finalDevice),
                            result
                    );
                }, 200);
            }
            log().info("Setting audio route to type %s, name %s",
                    AudioUtil.formatDeviceInfoType(type),
                    AudioUtil.formatAudioDeviceProductName(device)
            );
            return true;
        }

        log().info("Could not set audio route type %s", AudioUtil.formatDeviceInfoType(type));
        return false;
    }

    @Override
    public AudioRoute getRoute() {
        AudioDeviceInfo device = getAudioManager().getCommunicationDevice();
        if (device == null) {
            log().info("No communication device is currently set.");
            return AudioRoute.Unselected;
        }
        log().info("Current audio route is: %s, type %s",
                AudioUtil.formatAudioDeviceProductName(device),
                AudioUtil.formatDeviceInfoType(device.getType())
        );
        // The route is derived from the device that is actually selected, which may be of a
        // fallback type rather than the one first requested.
        return AudioRoute.fromAudioDeviceInfo(device);
    }

}
