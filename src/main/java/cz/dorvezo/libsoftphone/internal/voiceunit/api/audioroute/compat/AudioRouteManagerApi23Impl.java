/*
 * Lists the audio routes this device can use. It asks the devices provider for the audio devices
 * now present and maps each one to a route. Setting and reading the route are inherited from the
 * API 21 parent; this class only replaces the route listing and the log tag.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioDevicesProvider;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;

import java.util.ArrayList;
import java.util.List;

public final class AudioRouteManagerApi23Impl extends AudioRouteManagerApi21Impl {
    private static final Log LOG = VoiceUnitLog.createLog(AudioRouteManagerApi23Impl.class);

    @NonNull
    private final AudioDevicesProvider mAudioDevicesProvider;

    public AudioRouteManagerApi23Impl(@NonNull AudioManager audioManager, @NonNull AudioDevicesProvider audioDevicesProvider, @NonNull BluetoothAPIOwner bluetoothAPIOwner) {
        super(audioManager, bluetoothAPIOwner);
        mAudioDevicesProvider = audioDevicesProvider;
    }

    @NonNull
    @Override
    public List<AudioRoute> getAvailableRoutes() {
        List<AudioDeviceInfo> audioDevices = mAudioDevicesProvider.getAvailableAudioDevices();
        List<AudioRoute> availableAudioRoutes = new ArrayList<>();

        for (AudioDeviceInfo audioDevice : audioDevices) {
            final AudioRoute audioRoute = mAudioDevicesProvider.resolveAudioRoute(audioDevice);

            // Devices that resolve to Unselected or to Bluetooth A2DP are skipped. Duplicates are
            // kept, so two present devices that resolve to the same route add that route twice, in
            // the provider's device order.
            if (audioRoute == AudioRoute.Unselected || audioRoute == AudioRoute.BluetoothA2DP) {
                continue;
            }

            availableAudioRoutes.add(audioRoute);
        }

        return availableAudioRoutes;
    }

    @Override
    protected Log log() {
        return LOG;
    }
}
