/*
 * Fallback device provider that reports no devices. Its table maps only Unselected, to an empty
 * type list, so the inherited resolveAudioRoute returns Unselected for any device it is given.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioDevicesProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AudioDevicesProviderApi21Impl implements AudioDevicesProvider {
	@NonNull
	@Override
	public List<AudioDeviceInfo> getAvailableAudioDevices() {
		return Collections.emptyList();
	}

	@NonNull
	@Override
	public Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// One key with an empty list keeps callers that flatten the values working, with zero type
		// codes.
		return Collections.singletonMap(AudioRoute.Unselected, Collections.emptyList());
	}
}
