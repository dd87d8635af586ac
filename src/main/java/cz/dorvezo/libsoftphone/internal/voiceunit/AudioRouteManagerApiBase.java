package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.HashSet;

/**
 * Base for the per-platform audio route backends. It holds the AudioManager and one listener, both
 * fixed at construction, and reports route changes through that listener.
 */
public abstract class AudioRouteManagerApiBase {

	@NonNull
	private final AudioManager mAudioManager;

	@NonNull
	private final ApiListener mListener;

	public interface ApiListener {
		void onAvailableRoutesChanged();

		void onRouteChanged();
	}

	/**
	 * Returns audio manager required by this api.
	 * @return audio manager
	 */
	@NonNull
	public AudioManager getAudioManager() {
		return mAudioManager;
	}

	private ApiListener getListener() {
		return mListener;
	}

	public AudioRouteManagerApiBase(@NonNull AudioManager audioManager, @NonNull ApiListener listener) {
		mAudioManager = audioManager;
		mListener = listener;
	}

	/**
	 * Unregister all listeners this api normally listens for.
	 * This can happen for example in response to audio focus loss, and
	 * state should be restored when listeners are registered again.
	 */
	public abstract boolean unregisterListeners();

	/**
	 * Registers listeners for relevant audio/call system events.
	 */
	public abstract boolean registerListeners();

	/**
	 * Sets the audio route to the route specified in the argument.
	 * <p>
	 * When userInitiated is true, respects also the user request to connect to specific Bluetooth device.
	 * <p>
	 * @param route Which route to use.
	 * @see AudioRoute
	 */
	public abstract void setRoute(@NonNull AudioRoute route, boolean userInitiated);

	/**
	 * Returns the list of available audio routes.
	 */
	@NonNull
	public AudioRoute[] getAvailableRoutes() {
		// The available routes are built from a set, so the returned array has no duplicates and
		// its order is not defined.
		HashSet<AudioRoute> routeSet = getRouteSetFromEnumerator();
		return routeSet.toArray(new AudioRoute[routeSet.size()]);
	}

	/**
	 * Returns detector for detecting the bluetooth events.
	 * Returning null does NOT mean no bluetooth support, only that
	 * BT events are delegated to other APIs.
	 */
	@Nullable
	public abstract BluetoothWatchDetector getBluetoothWatchDetector();

	@NonNull
	protected abstract AudioRouteEnumerator getAudioRouteEnumerator();

	@NonNull
	protected HashSet<AudioRoute> getRouteSetFromEnumerator() {
		// Subclasses decide which enumerator to use. The AudioManager passed here is always the
		// one given to the constructor.
		return getAudioRouteEnumerator().getAvailableRouteSet(getAudioManager());
	}

	/**
	 * Initialize API.
	 */
	protected abstract void initialize();

	/**
	 * Deinitialize API.
	 */
	protected abstract void deinitialize();

	/**
	 * Returns the current audio route.
	 * This can also be available in {@link ApiListener#onRouteChanged()}.
	 * @return current audio route.
	 */
	@NonNull
	public abstract AudioRoute getRoute();

	/**
	 * Called to notify this object that something that this API may be interested
	 * in changed in preferences.
	 */
	protected void onSettingsChanged() {
		//default implementation no-op
	}

	protected abstract Log log();

	/**
	 * The listener is called on the caller's thread, with no filtering for repeated or unchanged
	 * notifications.
	 */
	protected void notifyAudioRouteChanged() {
		getListener().onRouteChanged();
	}

	protected void notifyAvailableRoutesChanged() {
		getListener().onAvailableRoutesChanged();
	}

	/**
	 * This is final so that every backend logs before its own initialize() runs. Subclasses
	 * override initialize(), not this method.
	 */
	public final void onInitialize() {
		log().info("initialize");
		initialize();
	}

	public final void onDeinitialize() {
		log().info("deinitialize");
		deinitialize();
	}
}
