/*
 * Route manager that switches between earpiece, speaker and Bluetooth by setting the speakerphone
 * flag and driving a BluetoothAPI obtained from a BluetoothAPIOwner. Registering a callback has
 * the owner initialize the API. Its SCO and connection events are then forwarded as posted
 * route-change or available-routes notifications. When nothing is observing, a route switch
 * creates the API only for that switch and destroys it afterwards. The current route is inferred
 * in order: a started Bluetooth route, then the speakerphone flag, then a Headset entry, otherwise
 * Receiver.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouteManagerApi;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPI;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothSCO;

import java.util.ArrayList;
import java.util.List;

public class AudioRouteManagerApi21Impl extends AudioRouteManagerApi implements BluetoothSCO.Listener, BluetoothAPI.BluetoothEventReceiver {

	private static final Log LOG = VoiceUnitLog.createLog(AudioRouteManagerApi21Impl.class);

	@NonNull
	private final BluetoothAPIOwner mBluetoothAPIOwner;

	public AudioRouteManagerApi21Impl(@NonNull final AudioManager audioManager, @NonNull final BluetoothAPIOwner bluetoothAPIOwner) {
		super(audioManager);

		mBluetoothAPIOwner = bluetoothAPIOwner;
	}

	/**
	 * Uses the static headset check, so it needs no BluetoothAPI instance from the owner.
	 */
	private boolean canUseBluetoothSCO() {
		return BluetoothAPI.isBluetoothHeadsetAvailable();
	}

	/**
	 * Reads the flag back after writing because the platform may not apply it. A mismatch is only
	 * logged; it is not retried or reported to the callback.
	 */
	private void setSpeakerphone(boolean newSpeakerState) {
		log().info("Setting speakerphone " + (newSpeakerState ? "ON" : "OFF"));
		mAudioManager.setSpeakerphoneOn(newSpeakerState);

		boolean speakerphoneApplied = mAudioManager.isSpeakerphoneOn();
		if (speakerphoneApplied != newSpeakerState) {
			log().warning("Speakerphone mode did not change as expected!");
		}
	}

	private void trySetBluetooth(boolean status) {
		// Recorded before initialize: true means this call creates the API and must destroy it at
		// the end, while an API created for an observer is left running.
		boolean createdBluetoothApi = !mBluetoothAPIOwner.hasBluetoothAPI();

		// If the owner cannot initialize, the switch stops here. The caller still posts a
		// route-change notification.
		if (!mBluetoothAPIOwner.initialize(this, this)) {
			return;
		}

		if (status) {
			// Turning Bluetooth on is refused when no headset is connected or the route is
			// interrupted.
			if (!BluetoothAPI.isBluetoothHeadsetAvailable() || mBluetoothAPIOwner.getBluetoothAPI().isBluetoothRouteInterrupted()) {
				log().warning("Trying to set Bluetooth on, but headset was not connected or route interrupted");
				return;
			}
			log().info("Setting bluetooth route ON");
			mBluetoothAPIOwner.getBluetoothAPI().startBluetoothRoute();
		} else {
			log().info("Setting bluetooth route OFF");
			mBluetoothAPIOwner.getBluetoothAPI().stopBluetoothRoute();
		}

		// Only an API this call created is destroyed, so an observer registered through
		// setCallback keeps receiving events.
		if (createdBluetoothApi) {
			mBluetoothAPIOwner.destroy();
		}
	}

	@Override
	protected void cancelObserveAudioRouteChanges() {
		// Destroys the API whoever created it, so Bluetooth route and connection events stop
		// arriving.
		mBluetoothAPIOwner.destroy();
	}

	@Override
	public void deinitialize() {
		cancelObserveAudioRouteChanges();
	}

	@NonNull
	@Override
	public List<AudioRoute> getAvailableRoutes() {
		// Receiver and Speaker are always offered, and BluetoothSCO is offered only when a headset
		// is available. Headset and BluetoothA2DP are not added here.
		List<AudioRoute> audioRouteList = new ArrayList<>();

		audioRouteList.add(AudioRoute.Receiver);
		audioRouteList.add(AudioRoute.Speaker);

		if (canUseBluetoothSCO()) {
			audioRouteList.add(AudioRoute.BluetoothSCO);
		}

		return audioRouteList;
	}

	@NonNull
	@Override
	public AudioRoute getCurrentRoute() {
		// This is null when no observer or switch has initialized the owner, and Bluetooth is then
		// treated as off.
		BluetoothAPI bluetoothAPI = mBluetoothAPIOwner.getBluetoothAPI();

		if (bluetoothAPI != null && bluetoothAPI.isBluetoothRouteStarted()) {
			return AudioRoute.BluetoothSCO;
		}

		if (mAudioManager.isSpeakerphoneOn()) {
			return AudioRoute.Speaker;
		}

		if (getAvailableRoutes().contains(AudioRoute.Headset)) {
			return AudioRoute.Headset;
		}

		return AudioRoute.Receiver;
	}

	/**
	 * There is nothing to set up here, because Bluetooth is created by setCallback or by a route
	 * switch.
	 */
	@Override
	public void initialize() {

	}

	@Override
	protected Log log() {
		return LOG;
	}


	@Override
	protected void observeAudioRouteChanges() {
		// Passes itself as both SCO listener and event receiver, so the callbacks below reach this
		// object.
		mBluetoothAPIOwner.initialize(this, this);
	}

	/**
	 * SCO start and stop change the active route, while headset connect and disconnect change the
	 * available list. Each is posted to the main looper by the base class.
	 */
	@Override
	public void onAudioRouteStarted() {
		log().info("onAudioRouteStarted - triggering onAudioRouteChanged.");
		notifyAudioRouteChanged();
	}

	@Override
	public void onAudioRouteStopped() {
		log().info("onAudioRouteStopped - triggering onAudioRouteChanged.");
		notifyAudioRouteChanged();
	}

	@Override
	public void onBluetoothConnectionChanged() {
		log().info("onBluetoothConnectionChanged - triggering onAudioRouteChanged.");
		notifyAudioRouteChanged();
	}

	@Override
	public void onBluetoothHeadsetConnected() {
		log().info("onBluetoothHeadsetConnected - triggering onAvailableAudioRoutesChanged.");
		notifyAvailableAudioRoutesChanged();
	}

	@Override
	public void onBluetoothHeadsetDisconnected() {
		log().info("onBluetoothHeadsetDisconnected - triggering onAvailableAudioRoutesChanged.");
		notifyAvailableAudioRoutesChanged();
	}

	@Override
	public void setCurrentRoute(@NonNull AudioRoute newRoute, boolean userRequestedChange) {
		// Compares against the inferred route, not a stored one. For example, asking for Receiver
		// while the speakerphone flag is on goes through, and asking for Speaker while it is on
		// returns at once.
		if (getCurrentRoute() == newRoute) {
			return;
		}

		switch(newRoute) {
			// Headset and Unselected are handled like Receiver: Bluetooth off, then speakerphone
			// off.
			case Receiver:
			case Headset:
			case Unselected: {
				trySetBluetooth(false);
				setSpeakerphone(false);
				// Notifies even if the switch failed, so listeners must re-read getCurrentRoute
				// rather than assume newRoute took effect.
				notifyAudioRouteChanged();
				break;
			}
			case Speaker: {
				trySetBluetooth(false);
				setSpeakerphone(true);
				notifyAudioRouteChanged();
				break;
			}
			case BluetoothSCO:
			case BluetoothA2DP: {
				// A2DP takes the SCO path too. Here the speakerphone goes off before Bluetooth
				// starts, the reverse of the other branches, which stop Bluetooth before touching
				// the speaker.
				setSpeakerphone(false);
				trySetBluetooth(true);
				notifyAudioRouteChanged();
				break;
			}
		}
	}
}
