/*
 * Maps each AudioRoute to the Android device type codes that make up that route, and lists the
 * devices that can be used now. resolveAudioRoute walks that map to turn a concrete device back
 * into a route.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute;

import android.annotation.TargetApi;
import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.List;
import java.util.Map;

@TargetApi(android.os.Build.VERSION_CODES.M)
public interface AudioDevicesProvider {
	@NonNull
	Map<AudioRoute, List<Integer>> getSupportedAudioDevices();

	@NonNull
	List<AudioDeviceInfo> getAvailableAudioDevices();

	@NonNull
	default AudioRoute resolveAudioRoute(@NonNull AudioDeviceInfo deviceInfo) {
		// The first entry whose list holds the type wins. Each shown table lists every type code
		// once, so map order does not matter there.
		for (Map.Entry<AudioRoute, List<Integer>> entry : getSupportedAudioDevices().entrySet()) {
			if (entry.getValue().contains(deviceInfo.getType())) {
				return entry.getKey();
			}
		}

		return AudioRoute.Unselected;
	}
}
