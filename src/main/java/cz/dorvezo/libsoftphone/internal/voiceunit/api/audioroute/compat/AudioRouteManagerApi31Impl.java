/*
 * Picks the device used for call audio through AudioManager's communication-device calls.
 * setCurrentRoute maps a route to its supported device types through the provider. It then tries
 * each present device of those types until AudioManager accepts one, and clears the communication
 * device when none is accepted or when Unselected is asked for. getCurrentRoute reads the
 * communication device back and resolves it to a route. One inner observer is registered for both
 * device-list and communication-device callbacks, guarded by a flag so it is registered at most
 * once. deinitialize clears the route and then unregisters it.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.oem.NeedsDelayedAudioRouteRegistration;
import cz.dorvezo.libsoftphone.internal.oem.OEMProvider;
import cz.dorvezo.libsoftphone.internal.voiceunit.AudioUtil;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioDevicesProvider;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouteManagerApi;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class AudioRouteManagerApi31Impl extends AudioRouteManagerApi {
    private static final Log LOG = VoiceUnitLog.createLog(AudioRouteManagerApi31Impl.class);

    @NonNull
    private final AudioDevicesProvider mAudioDevicesProvider;

    /**
     * A single object serves as both the AudioDeviceCallback and the communication-device
     * listener, so the same reference can be removed from both registrations later.
     */
    @NonNull
    private final AudioRouteChangeObserver mOnAudioRouteChangeObserver = new AudioRouteChangeObserver();
    /**
     * True only between observeAudioRouteChanges and cancelObserveAudioRouteChanges. It makes both
     * calls idempotent, and device add/remove callbacks that arrive while it is false are ignored.
     */
    private boolean mObserverRegistered;

    public AudioRouteManagerApi31Impl(@NonNull AudioManager audioManager, @NonNull AudioDevicesProvider audioDevicesProvider) {
        super(audioManager);
        mAudioDevicesProvider = audioDevicesProvider;
    }

    /**
     * Hands routing back to the system default. It is used for Unselected, after a failed set, and
     * on deinitialize.
     */
    private void clearAudioRoute() {
        LOG.info("Resetting communication device");
        mAudioManager.clearCommunicationDevice();
    }

    private boolean setAudioRoute(@NonNull AudioRoute audioRoute) {
        final List<AudioDeviceInfo> audioDevices = mAudioDevicesProvider.getAvailableAudioDevices();
        final List<Integer> supportedAudioDeviceTypes = mAudioDevicesProvider.getSupportedAudioDevices().get(audioRoute);
        // Candidates are ordered by the supported-type list first and by provider order second.
        // With types [A, B] and present devices [B1, A1], the candidates become [A1, B1], so the
        // type list acts as the priority. requireNonNull throws if the provider's map has no entry
        // for the route.
        final List<AudioDeviceInfo> audioDeviceInfos = Objects.requireNonNull(supportedAudioDeviceTypes)
                .stream()
                .flatMap(f -> audioDevices.stream().filter(e -> e.getType() == f))
                .collect(Collectors.toList());

        // No present device matches any supported type, so nothing is tried and the caller falls
        // back to clearing the route.
        if (audioDeviceInfos.isEmpty()) {
            LOG.info("Could not set audio route %s, no any supported audio devices available.", audioRoute.name());
            return false;
        }

        // Stops at the first device AudioManager accepts. A rejected device is logged and the next
        // candidate is tried.
        for (AudioDeviceInfo deviceInfo : audioDeviceInfos) {
            LOG.info(
                    "Setting audio route %s to type %s, name %s",
                    audioRoute.name(),
                    AudioUtil.formatDeviceInfoType(deviceInfo.getType()),
                    AudioUtil.formatAudioDeviceProductName(deviceInfo)
            );

            final boolean result = setCommunicationDeviceOEMCompat(deviceInfo);

            if (result) {
                LOG.info(
                        "Audio route %s successfully set to type %s, name %s",
                        audioRoute.name(),
                        AudioUtil.formatDeviceInfoType(deviceInfo.getType()),
                        AudioUtil.formatAudioDeviceProductName(deviceInfo)
                );
                return true;
            }

            LOG.info(
                    "Can't set audio route %s to type %s, name %s, proceed with next type...",
                    audioRoute.name(),
                    AudioUtil.formatDeviceInfoType(deviceInfo.getType()),
                    AudioUtil.formatAudioDeviceProductName(deviceInfo)
            );
        }

        LOG.info("Failed set audio route %s", audioRoute.name());
        return false;
    }

    private boolean setCommunicationDevice(@NonNull AudioDeviceInfo deviceInfo) {
        LOG.info("Setting communication device %s", deviceInfo);
        return mAudioManager.setCommunicationDevice(deviceInfo);
    }

    /**
     * Returns only the result of the immediate set. When the OEM reports delayed registration as
     * Probably and the device is Bluetooth SCO, the same device is set again 200 ms later. The
     * result of that second set is only logged and never changes this method's return value.
     */
    private boolean setCommunicationDeviceOEMCompat(@NonNull AudioDeviceInfo deviceInfo) {
        if (!setCommunicationDevice(deviceInfo)) {
            return false;
        }

        if (OEMProvider.get().needsDelayedAudioRouteRegistration() == NeedsDelayedAudioRouteRegistration.Probably
                && deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {

            // Set the device once more after a delay for OEMs needing delayed route registration
            postCommunicationDevice(deviceInfo, 200, (result) -> {
                LOG.info(
                        "Set delayed audio route to type  %s, name %s, result %b, oem: %s",
                        AudioUtil.formatDeviceInfoType(deviceInfo.getType()),
                        AudioUtil.formatAudioDeviceProductName(deviceInfo),
                        result,
                        OEMProvider.get().getOem()
                );
            });
        }

        return true;
    }

    /**
     * Runs the set on AndroidUtil.handler after delayMillis. The consumer may be null, in which
     * case the result is dropped.
     */
    private void postCommunicationDevice(
            @NonNull AudioDeviceInfo deviceInfo,
            long delayMillis,
            Consumer<Boolean> communicationDeviceChangeResultConsumer
    ) {
        AndroidUtil.handler.postDelayed(
                () -> {
                    final boolean result = setCommunicationDevice(deviceInfo);

                    if (communicationDeviceChangeResultConsumer != null) {
                        communicationDeviceChangeResultConsumer.accept(result);
                    }
                },
                delayMillis
        );
    }

    @Override
    @NonNull
    public AudioRoute getCurrentRoute() {
        final AudioDeviceInfo currentCommunicationDevice = mAudioManager.getCommunicationDevice();

        // A null communication device means nothing has been chosen, which this class reports as
        // Unselected.
        if (currentCommunicationDevice == null) {
            LOG.info("No communication device is currently set.");
            return AudioRoute.Unselected;
        }

        LOG.info(
                "Current audio route is: %s, type %s",
                AudioUtil.formatAudioDeviceProductName(currentCommunicationDevice),
                AudioUtil.formatDeviceInfoType(currentCommunicationDevice.getType())
        );

        return mAudioDevicesProvider.resolveAudioRoute(currentCommunicationDevice);
    }

    @Override
    protected void deinitialize() {
        clearAudioRoute();
        cancelObserveAudioRouteChanges();
    }

    @Override
    protected void initialize() {
        // nothing to do
    }

    @NonNull
    @Override
    public List<AudioRoute> getAvailableRoutes() {
        // distinct keeps the first occurrence of each route, so several devices that resolve to
        // the same route give one entry. Unlike the API 23 listing, no route repeats.
        return mAudioDevicesProvider.getAvailableAudioDevices()
                .stream()
                .map(mAudioDevicesProvider::resolveAudioRoute)
                .distinct()
                .filter(e -> e != AudioRoute.Unselected && e != AudioRoute.BluetoothA2DP)
                .collect(Collectors.toList());
    }

    @Override
    protected void observeAudioRouteChanges() {
        if (mObserverRegistered) {
            return;
        }

        LOG.info("Registering audio route listener");
        // Communication-device changes arrive on the app's main executor, while device add/remove
        // callbacks arrive on the inherited mHandler.
        mAudioManager.addOnCommunicationDeviceChangedListener(
                AndroidUtil.getContext().getMainExecutor(),
                mOnAudioRouteChangeObserver
        );
        mAudioManager.registerAudioDeviceCallback(mOnAudioRouteChangeObserver, mHandler);
        mObserverRegistered = true;
    }

    @Override
    protected void cancelObserveAudioRouteChanges() {
        if (!mObserverRegistered) {
            return;
        }

        LOG.info("Unregistering audio route listener");
        // Both registrations are removed before the flag is reset, which mirrors the order used
        // when registering.
        mAudioManager.removeOnCommunicationDeviceChangedListener(mOnAudioRouteChangeObserver);
        mAudioManager.unregisterAudioDeviceCallback(mOnAudioRouteChangeObserver);
        mObserverRegistered = false;
    }

    @Override
    public void setCurrentRoute(@NonNull AudioRoute audioRoute, boolean ignoreZeroInChain) {
        // Unselected is handled by clearing instead of looking up devices, because no device type
        // list is used for it.
        if (audioRoute == AudioRoute.Unselected) {
            LOG.info("Unselecting audio route");
            clearAudioRoute();
            return;
        }

        final AudioRoute currentRoute = getCurrentRoute();
        // Skips the set when the resolved current route already matches, so no redundant
        // AudioManager call or OEM delayed re-set happens.
        if (currentRoute == audioRoute) {
            LOG.info("Route %s is already set ignoring...", audioRoute.name());
            return;
        }

        if (!setAudioRoute(audioRoute)) {
            LOG.info("Setting audio route %s failed, resetting routing configuration.", audioRoute.name());
            // When it cannot set provided audio route, clear it, and use the default routing instead
            clearAudioRoute();
        }
    }

    @Override
    protected Log log() {
        return LOG;
    }

    /**
     * Device add/remove callbacks report a change in available routes. Communication-device
     * callbacks report a change of the current route, and a null device there means the setting
     * was reset.
     */
    private class AudioRouteChangeObserver extends AudioDeviceCallback implements AudioManager.OnCommunicationDeviceChangedListener {
        @Override
        public void onAudioDevicesAdded(@NonNull AudioDeviceInfo[] addedDevices) {
            if (!mObserverRegistered) {
                return;
            }

            for (AudioDeviceInfo device : addedDevices) {
                LOG.info("Communication device added type %s, name: %s ", AudioUtil.formatDeviceInfoType(device.getType()), AudioUtil.formatAudioDeviceProductName(device));
            }

            notifyAvailableAudioRoutesChanged();
        }

        @Override
        public void onAudioDevicesRemoved(@NonNull AudioDeviceInfo[] removedDevices) {
            if (!mObserverRegistered) {
                return;
            }

            for (AudioDeviceInfo device : removedDevices) {
                LOG.info("Communication device removed type %s, name: %s ", AudioUtil.formatDeviceInfoType(device.getType()), AudioUtil.formatAudioDeviceProductName(device));
            }

            notifyAvailableAudioRoutesChanged();
        }

        @Override
        public void onCommunicationDeviceChanged(@Nullable AudioDeviceInfo audioDeviceInfo) {
            if (audioDeviceInfo == null) {
                LOG.info("Communication device setting has been reset.");
            } else {
                LOG.info("Communication device changed to type %s, name %s", AudioUtil.formatDeviceInfoType(audioDeviceInfo.getType()), AudioUtil.formatAudioDeviceProductName(audioDeviceInfo));
            }

            notifyAudioRouteChanged();
        }
    }
}
