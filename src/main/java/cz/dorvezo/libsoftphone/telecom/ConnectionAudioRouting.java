package cz.dorvezo.libsoftphone.telecom;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.telecom.data.ConnectionAudioInfo;

/**
 * Interface for changing audio type for connections/calls.
 *
 */
public interface ConnectionAudioRouting {

	/**
	 * Get a preferred audio route.
	 * @return The preferred audio output.
	 */
	@NonNull
	ConnectionAudioInfo.ConnectionAudioType getAudioType();

	/**
	 * Set preferred audio output. <br/>
	 * The current audio route may not change immediately but only after the connection
	 * is notified of an audio routing change via {@link Callback#onConnectionAudioRoutingChanged(ConnectionAudioInfo)}
	 *
	 * @param audioType Preferred audio route.
	 */
	void setAudioType(@NonNull final ConnectionAudioInfo.ConnectionAudioType audioType);

	/**
	 * Set the observer that is notified of audio routing changes
	 * via {@link Callback#onConnectionAudioRoutingChanged(ConnectionAudioInfo)}.
	 *
	 * @param callback Observer.
	 */
	void setAudioRoutingCallback(Callback callback);

	/**
	 * Interface for being notified about audio routing changes on
	 * {@link cz.dorvezo.libsoftphone.telecom.compat.ConnectionCompat.ConnectionApi}.
	 */
	@FunctionalInterface
	interface Callback {

		/**
		 * Notify audio routing has been changed.
		 *
		 * @param audioInfo Connection audio routing info
		 */
		void onConnectionAudioRoutingChanged(@NonNull final ConnectionAudioInfo audioInfo);

	}

}
