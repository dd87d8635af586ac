/*
 * Contract for reading and switching the call audio route. Its callback reports changes to the
 * active route separately from changes to the set of selectable routes.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.List;

public interface AudioRouting {

	interface Callback {
		void onAudioRouteChanged();

		void onAvailableAudioRoutesChanged();
	}

	@NonNull
	List<AudioRoute> getAvailableRoutes();

	@NonNull
	AudioRoute getCurrentRoute();

	void setCallback(Callback callback);

	void setCurrentRoute(@NonNull AudioRoute route, boolean userRequestedChange);
}
