/*
 * Routes call audio through the Telecom ConnectionService singleton. Route reads and writes go to
 * the current ConnectionService instance, and its call-audio-state callbacks become listener
 * notifications. Device add and remove notifications come from the parent's audio device callback.
 * Registration runs the parent's registration first, then attaches to ConnectionService and
 * replays the current state after 50 ms. Bluetooth watch detection is wrapped in
 * BluetoothWatchDetectorConnectionService, backed by a detector borrowed from another API type.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;
import android.telecom.CallAudioState;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;

/**
 * Audio Route manager implementation for the case, when {@link android.telecom.ConnectionService} is available.
 */
public class AudioRouteManagerApiConnectionServiceImpl extends AudioRouteManagerWithDeviceCallback implements
		ConnectionService.AudioStateCallback {


	@NonNull
	private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioRouteManagerApiConnectionServiceImpl.class);

	/**
	 * Last state seen by onCallAudioStateChanged. Unregistering does not reset it, so only the
	 * very first state received fires both notifications unconditionally.
	 */
	@Nullable
	private CallAudioState mCallAudioState = null;

	@Nullable
	private final BluetoothWatchDetector mBluetoothWatchDetector;

	public AudioRouteManagerApiConnectionServiceImpl(@NonNull AudioManager audioManager, @NonNull ApiListener listener) {
		super(audioManager, listener);
		// A whole second route manager API is built only to borrow its Bluetooth watch detector;
		// null is passed on when none is available.
		BluetoothWatchDetector fallbackDetector = getFallbackBluetoothWatchDetector(audioManager, listener);
		mBluetoothWatchDetector = new BluetoothWatchDetectorConnectionService(fallbackDetector);
	}

	/**
	 * In case CallAudioState returns no bluetooth watch,
	 * we use an alternative bluetooth provider.
	 */
	@Nullable
	private BluetoothWatchDetector getFallbackBluetoothWatchDetector(@NonNull AudioManager audioManager, @NonNull ApiListener listener) {
		// Passing false skips the integrated-mode branch, so the type is picked from the SDK level
		// alone.
		AudioRouteManagerApiFactory.ApiType fallbackApiType = AudioRouteManagerApiFactory.getAppropriateApiVersion(false);
		if(fallbackApiType == AudioRouteManagerApiFactory.ApiType.CONNECTION_SERVICE) {
			//we dont need fallback, it IS ConnectionService api
			return null;
		} else {
			// The fallback API shares this object's audio manager and listener, but it is neither
			// initialized nor registered here.
			AudioRouteManagerApiBase api = AudioRouteManagerApiFactory.createApi(fallbackApiType, audioManager, listener);
			if(api == null)  {
				//we weren't able to create fallback API!
				return  null;
			}
			return api.getBluetoothWatchDetector();
		}
	}

	@Nullable
	@Override
	public BluetoothWatchDetector getBluetoothWatchDetector() {
		return mBluetoothWatchDetector;
	}

	@NonNull
	@Override
	public AudioRoute getRoute() {
		// Without a ConnectionService instance, Receiver is reported as the route instead of a
		// queried one.
		if (!ConnectionService.hasInstance()) {
			LOG.warning("Could not check real audio route, ConnectionService not available");
			return AudioRoute.Receiver;
		}
		ConnectionService connectionService = ConnectionService.getInstance();
		return connectionService.getCurrentAudioRoute();
	}

	@Override
	protected Log log() {
		return LOG;
	}

	@Override
	public void onCallAudioStateChanged(CallAudioState state) {
		if(mCallAudioState == null) {
			notifyAvailableRoutesChanged();
			notifyAudioRouteChanged();
		} else {
			// Later states are diffed against the stored one. For example, earpiece to speaker
			// with the same supported mask fires only onRouteChanged.
			if(state.getRoute() != mCallAudioState.getRoute()) {
				notifyAudioRouteChanged();
			}
			if(state.getSupportedRouteMask() != mCallAudioState.getSupportedRouteMask()) {
				notifyAvailableRoutesChanged();
			}
		}
		mCallAudioState = state;
	}

	@Override
	public boolean registerListeners() {
		// Parent registration sets the device-callback flag and registers with AudioManager. A
		// failure there aborts before touching ConnectionService.
		if (!super.registerListeners()) {
			return false;
		}

		ConnectionService cs = ConnectionService.getInstance();
		if (cs == null) {
			log().error("ConnectionService is null, cannot register audio state callback!");
			return false;
		}
		cs.registerAudioStateCallback(this);

		// Replays the current state after 50 ms, so listeners learn the route even if no change
		// callback arrives. The service may be gone by then, so it is checked again.
		AndroidUtil.handler.postDelayed(() -> {
			if (ConnectionService.hasInstance() && ConnectionService.getInstance().getCallAudioState() != null) {
				onCallAudioStateChanged(ConnectionService.getInstance().getCallAudioState());
			}
		}, 50);
		return true;
	}

	@Override
	public void setRoute(@NonNull AudioRoute route, boolean userInitiated) {
		ConnectionService connectionService = ConnectionService.getInstance();
		if (connectionService == null) {
			log().info("Could not set audio route, ConnectionService not available");
			return;
		}
		// Check if we can set bluetooth route
		if (!userInitiated
				&& !Instance.preferences.strictAudioRoutePriorityLists.get()
				&& "managed".equals(Instance.preferences.callIntegrationMode.get())) {
			final CallAudioState callAudioState = ConnectionService.getInstance().getCallAudioState();
			// Skips only for automatic choices, non-strict priority lists and "managed" mode, when
			// Bluetooth is supported and more than one Bluetooth device is known. For example, two
			// connected headsets leave the pick to Telecom.
			if(callAudioState != null &&
					(callAudioState.getSupportedRouteMask() & CallAudioState.ROUTE_BLUETOOTH) == CallAudioState.ROUTE_BLUETOOTH
					&& callAudioState.getSupportedBluetoothDevices().size() > 1) {
				log().warning("Will not set auto-selected route, relying on Telecom subsystem.");
				return;
			}
		}
		log().info("Setting audio route %s", route.name());
		connectionService.setRoute(route);
	}

	@Override
	public boolean unregisterListeners() {
		// The device callback is dropped first. With no ConnectionService instance there is
		// nothing to detach, and success is still reported.
		if(!super.unregisterListeners()) {
			return false;
		}

		if (!ConnectionService.hasInstance()) {
			return true;
		}
		ConnectionService connectionService = ConnectionService.getInstance();
		connectionService.unregisterAudioStateCallback(this);
		return true;
	}
}
