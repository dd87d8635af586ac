package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import cz.dorvezo.ali.AndroidUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The BluetoothSCO class manages Bluetooth hands-free call audio connections
 * using the Bluetooth HEADSET profile and SCO.
 * <p>
 * Key features and responsibilities:
 * <ul>
 *   <li>Tracking of connected hands-free devices</li>
 *   <li>SCO (Synchronous Connection Oriented) connection establishment and monitoring</li>
 *   <li>State synchronization between SCO state and audio routing</li>
 *   <li>Event-driven architecture for Bluetooth state changes with callback support</li>
 *   <li>Automatic retry mechanisms for connection establishment</li>
 *   <li>Interruption and restoration of the Bluetooth route</li>
 * </ul>
 * <p>
 * The class manages state transitions between:
 * <ul>
 *   <li>Headset device connection (physical device connected)</li>
 *   <li>SCO connection establishment (audio channel open)</li>
 * </ul>
 */
@SuppressLint("MissingPermission")
class BluetoothSCO implements BluetoothAPI {
	/**
	 * Listener interface for Bluetooth connection state changes.
	 */
	interface Listener {
		/**
		 * Called when SCO connection state changes.
		 */
		void onBluetoothConnectionChanged();
	}

	/**
	 * Internal state machine for managing Bluetooth SCO connection attempts.
	 * Handles automatic retry logic with a fixed number of attempts and delay to establish
	 * SCO connections. Implements state tracking to prevent redundant operations
	 * and manages connection lifecycle.
	 */
	private class ScoStateChanger {
		/**
		 * With 20 attempts spaced 200 ms apart, a route change is retried for roughly 4 seconds
		 * before it is reported as failed.
		 */
		private final static int ATTEMPT_DELAY = 200; // milliseconds
		private final static int NUMBER_OF_ATTEMPTS = 20;
		private boolean mDesired, mStartRequested;
		private int mAttemptsLeft = 0;
		private Handler mHandler = new Handler();
		private Runnable runnable = () -> runConnectAttempts();

		private void change(final boolean desired) {
			// Nothing is done when the requested state is already both desired and actual, so
			// repeated start or stop calls do not restart the retry cycle.
			if (mDesired == desired && mIsAudioRouteActive == desired)
				return;
			mDesired = desired;

			// When a retry cycle is already running, only its budget is refilled. Starting another
			// chain here would post a second copy of the runnable.
			int wasTrying = mAttemptsLeft;
			mAttemptsLeft = NUMBER_OF_ATTEMPTS;
			if (wasTrying > 0)
				return;
			runConnectAttempts();
		}



		private void runConnectAttempts() {
			// The receiver may have already moved mIsAudioRouteActive to the desired state between
			// attempts, and that counts as success without issuing a new request.
			if (mDesired == mIsAudioRouteActive) {
				stopConnectAttempts(true);
				return;
			}
			if (mDesired) {
				// mStartRequested records whether the last call was a start, so that
				// interruptBluetoothRoute knows whether stopBluetoothSco is still owed.
				mAudioManager.startBluetoothSco();
				mStartRequested = true;
			} else {
				mAudioManager.stopBluetoothSco();
				mStartRequested = false;
			}
			
			// This only succeeds immediately when the SCO broadcast has already updated
			// mIsAudioRouteActive; usually the check passes on a later attempt.
			if (isBluetoothRouteStarted() == mDesired) {
				/*
				 * The listener needs to be notified of this
				 */
				mListener.onBluetoothConnectionChanged();

				stopConnectAttempts(true);
				return;
			}
			
			// Counting from 20, up to 19 more attempts are posted after the first before the cycle
			// gives up.
			if (--mAttemptsLeft > 0)
				mHandler.postDelayed(runnable, ATTEMPT_DELAY);
			else stopConnectAttempts(false);

		}

		private void stopConnectAttempts(boolean success) {			
			// Attempts used is 20 - left + 1. For example, succeeding on the first call while 20
			// remain is logged as 1.
			if (success)
				VoiceUnitManager.LOG.info("Bluetooth - SCO update finished successfully in "+(NUMBER_OF_ATTEMPTS-mAttemptsLeft+1)+" attempts. Current state: "+mIsAudioRouteActive);
			else
				VoiceUnitManager.LOG.warning("Bluetooth - SCO update failed. Current state is: "+mIsAudioRouteActive);
			// Resetting mDesired to the actual state lets a later change() with the same value
			// start a fresh cycle.
			mAttemptsLeft = 0;
			mDesired = mIsAudioRouteActive;
			mHandler.removeCallbacks(runnable);
		}
		
		/**
		 * Clears mDesired before stopping, so the SCO receiver stops acting on broadcasts unless
		 * the route is active.
		 */
		public void interrupt() {
			mDesired = false;
			mStateChanger.stopConnectAttempts(false);
		}
		
		public boolean isDesired() {
			return mDesired;
		}
	}

	/**
	 * Internal broadcast receiver for Bluetooth events with profile listener support.
	 * Handles Bluetooth HEADSET profile events and SCO audio state changes.
	 */
	private class BluetoothReceiver extends BroadcastReceiver implements BluetoothProfile.ServiceListener {
		private IntentFilter getIntentFilter() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
			return filter;
		}
		
		/**
		 * Registered with the application context so that the receiver outlives any single
		 * component; it is unregistered in enableReceiver(false).
		 */
		@SuppressLint("UnspecifiedRegisterReceiverFlag")
		private void initializeReceiver() {
			// The profile proxy may have disconnected during the 200 ms delay, and nothing is
			// registered then.
			if (mBTHeadset == null)
				return;

			IntentFilter intentFilter = getIntentFilter();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 an export flag is required, and these system broadcasts only reach
				// exported receivers.
				AndroidUtil.getApplicationContext().registerReceiver(mBTReceiver, intentFilter, Context.RECEIVER_EXPORTED);
			} else {
				AndroidUtil.getApplicationContext().registerReceiver(mBTReceiver, intentFilter);
			}
			
			/*
			 * If a headset was already connected before the receiver was
			 * registered, no ACTION_CONNECTION_STATE_CHANGED intent will
			 * arrive for it, so report the connection now.
			 */
			if (!mBTHeadset.getConnectedDevices().isEmpty()) {
				VoiceUnitManager.LOG.info("Bluetooth - From sticky state - bt headset connected");
				setBTHeadsetConnection(true, mAudioRouteConnectionDelay);
			}
		}
		
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			if (profile != BluetoothProfile.HEADSET)
				return;

			VoiceUnitManager.LOG.info("Bluetooth - HEADSET profile connected");
			mBTHeadset = (BluetoothHeadset) proxy;

			VoiceUnitManager.LOG.info("Bluetooth - Registering receiver");
			/*
			 * Register the receiver after a short delay
			 */
			AndroidUtil.handler.postDelayed(() -> {
				// This is deferred by 200 ms after the proxy connects, and runs on
				// AndroidUtil.handler.
				initializeReceiver();
			}, 200);
		}

		@Override
		public void onServiceDisconnected(int profile) {
			if (profile != BluetoothProfile.HEADSET)
				return;
			
			VoiceUnitManager.LOG.info("Bluetooth - HEADSET profile disconnected");
			mBTHeadset = null;
			// Losing the HEADSET proxy also means SCO audio can no longer be active, but receivers
			// are not notified here.
			mIsAudioRouteActive = false;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action == null) {
				return;
			}

			if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
				// A missing extra defaults to 0, which is checked against the known SCO states and
				// otherwise logged as unknown.
				int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);

				/*
				 * Only listen if bluetooth route start was requested
				 * or the route is active
				 */
				if (! (mStateChanger.isDesired() || mIsAudioRouteActive) )
					return;

				if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					VoiceUnitManager.LOG.info("BluetoothReceiver - device SCO audio state connected - bluetooth route started");
					setBTHeadsetScoConnection(true);
				} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
					VoiceUnitManager.LOG.info("BluetoothReceiver - device SCO audio state disconnected - bluetooth route stopped");
					setBTHeadsetScoConnection(false);
				} else if (state == AudioManager.SCO_AUDIO_STATE_ERROR) {
					VoiceUnitManager.LOG.info("BluetoothReceiver - device SCO audio state error - bluetooth route stopped");
					setBTHeadsetScoConnection(false);
				} else {
					VoiceUnitManager.LOG.warning("BluetoothReceiver - device unknown SCO state changed: " + state);
				}

			} else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
				int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
				// Device may be null if the extra is absent; HashSet accepts a null element.
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				if (state == BluetoothProfile.STATE_CONNECTED) {
					mConnectedDevices.add(device);
					VoiceUnitManager.LOG.info("BluetoothReceiver - device connected");
					// The same delay is used for both connect and disconnect, so events keep their
					// order on the handler.
					setBTHeadsetConnection(true, mAudioRouteConnectionDelay);
				} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
					mConnectedDevices.remove(device);
					VoiceUnitManager.LOG.info("BluetoothReceiver - device disconnected");
					setBTHeadsetConnection(false, mAudioRouteConnectionDelay);
				} else if (state == BluetoothProfile.STATE_CONNECTING) {
					/* Ignore this state */
				} else
					VoiceUnitManager.LOG.warning("BluetoothReceiver - device unknown state changed: " + state);

			}
		}
	}

	private final AudioManager mAudioManager;

	/**
	 * Delay in ms before a headset connection change is applied to the
	 * audio route and reported to the receivers.
	 */
	private int mAudioRouteConnectionDelay = 700;
	
	private boolean mIsAudioRouteActive;
	private boolean mIsAudioRouteConnected;
	private Listener mListener;
	private BluetoothReceiver mBTReceiver;
	private ArrayList<BluetoothEventReceiver> mReceivers;
	private final BluetoothAdapter mBTAdapter;
	private BluetoothHeadset mBTHeadset;
	private final Set<BluetoothDevice> mConnectedDevices = new HashSet<>();
	private final ScoStateChanger mStateChanger = new ScoStateChanger();

	/**
	 * Create new Bluetooth API instance with specified listener.
	 * @param listener The listener for connection state changes
	 * @throws BluetoothUnavailableException If Bluetooth is not supported on the device
	 */
	BluetoothSCO(Listener listener) throws BluetoothUnavailableException {
		mListener = listener;
		mAudioManager = AndroidUtil.getSystemService(AudioManager.class);
		mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBTAdapter == null) {
			VoiceUnitManager.LOG.warning("Bluetooth - Device does not support bluetooth!");
			throw new BluetoothUnavailableException();
		}
		if (!mBTAdapter.isEnabled()) {
			VoiceUnitManager.LOG.info("Bluetooth - Bluetooth adapter is not enabled");
		}

		mIsAudioRouteActive = false;
		mIsAudioRouteConnected = false;
		mReceivers = new ArrayList<BluetoothEventReceiver>();
		
		// The receiver is created before the device snapshot; both paths fill mConnectedDevices,
		// and the set removes duplicates.
		enableReceiver(true);
		
		if (mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
			VoiceUnitManager.LOG.info("Bluetooth - adapter was already running when the application was starting.");
			initializeConnectedDevices();
		}
		
	}

	@Override
	public boolean hasOnlyBluetoothWatch() {
		if (!mBTAdapter.isEnabled())
			return false;
		int wear_count = 0;
		int other_count = 0;
		for (BluetoothDevice hs : mConnectedDevices) {
			// Relies on every tracked device reporting a BluetoothClass.
			int devClass = hs.getBluetoothClass().getDeviceClass();
			if (devClass == BluetoothClass.Device.WEARABLE_WRIST_WATCH)
				wear_count++;
			else
				other_count++;
		}
		VoiceUnitManager.LOG.info("Bluetooth - hasOnlyBluetoothWatch stat: wc: "+wear_count+" oc: "+other_count);
		// Returns false when no devices are connected, because at least one watch is required.
		return wear_count > 0 && other_count == 0;
	}

	@Override
	public void interruptBluetoothRoute() {
		// Interrupts either a pending start or an active route; an idle or stopping state skips
		// straight to the headset disconnect.
		if ((mStateChanger.isDesired() && !mIsAudioRouteActive) || isBluetoothRouteStarted()) {
			mStateChanger.interrupt();
			if (isBluetoothRouteStarted())
				setBTHeadsetScoConnection(false);
			
			if (mStateChanger.mStartRequested)
				mAudioManager.stopBluetoothSco();
		}
		if (mIsAudioRouteConnected) {
			// A delay of 0 still posts to the handler, so receivers hear about the disconnect
			// asynchronously.
			setBTHeadsetConnection(false, 0);
		}
		// Dropping the receiver is what isBluetoothRouteInterrupted reports, until
		// restoreBluetoothRoute re-enables it.
		enableReceiver(false);
	}

	/**
	 * Enable or disable the Bluetooth receiver.
	 * @param enable True to enable, false to disable
	 */
	private void enableReceiver(boolean enable) {
		if (mBTAdapter == null)
			return;
		if (enable) {
			// Idempotent: a second enable does not request another profile proxy.
			if (mBTReceiver != null)
				return;
			mBTReceiver = new BluetoothReceiver();
			mBTAdapter.getProfileProxy(AndroidUtil.getContext(), 
					mBTReceiver, BluetoothProfile.HEADSET);
		} else {
			if (mBTReceiver == null)
				return;
			// The receiver may be registered even after the proxy disconnected; a receiver that
			// was never registered is reported by the catch below.
			try {
				AndroidUtil.getApplicationContext().unregisterReceiver(mBTReceiver);
			}
			catch (IllegalArgumentException e) {
				VoiceUnitManager.LOG.warning("error when unregister BluetoothReceiver, reason : ", e.getMessage());
			}
			if (mBTHeadset != null) {
				mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBTHeadset);

				mBTHeadset = null;
			}
			mBTReceiver = null;
		}
	}

	@Override
	public boolean isBluetoothRouteInterrupted() {
		// Interrupted means no receiver exists, which is the case after interruptBluetoothRoute or
		// tearDown.
		return mBTReceiver == null;
	}

	@Override
	public boolean isBluetoothRouteStarted() {
		return mIsAudioRouteActive;
	}

	@Override
	public void registerReceiver(BluetoothEventReceiver receiver) {
		mReceivers.add(receiver);
	}
	
	@Override
	public void restoreBluetoothRoute() {
		enableReceiver(true);
	}

	@Override
	public void startBluetoothRoute() {
		VoiceUnitManager.LOG.info("Bluetooth - startBluetoothRoute()");
		if (!BluetoothSupport.isHeadsetConnected() || isBluetoothRouteInterrupted()) {
			VoiceUnitManager.LOG.warning("Bluetooth - No headset connected or route interrupted");
			return;
		}
		// SCO routing is only used for calls in communication mode, so the mode is forced before
		// starting.
		if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
			VoiceUnitManager.LOG.warning("Bluetooth - AudioManager not in MODE_IN_COMMUNICATION! Setting now...");
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
	
		/*
		 * We use the mStateChanger to manage all of the state of Bluetooth
		 * Route, including the retries of the SCO connection.
		 */
		mStateChanger.change(true);
	}

	@Override
	public void stopBluetoothRoute() {
		VoiceUnitManager.LOG.info("Bluetooth - stopBluetoothRoute()");
		// When SCO is not active, only a start still being retried is cancelled.
		if (!mIsAudioRouteActive) {
			if (mStateChanger.isDesired()) {
				mStateChanger.interrupt();
				if (mStateChanger.mStartRequested)
					mAudioManager.stopBluetoothSco();
			}
			return;
		}
		VoiceUnitManager.LOG.info("Bluetooth - stopping bluetooth route");
		
		/*
		 * We use the mStateChanger to manage all of the state of Bluetooth
		 * Route, including the retries of the SCO connection.
		 */
		mStateChanger.change(false);
	}
	
	@Override
	public void tearDown() {
		// A start still being retried is cancelled; a stop is only requested, and its retries may
		// still run after the receivers are cleared.
		stopBluetoothRoute();
		enableReceiver(false);
		mReceivers.clear();
	}

	private void initializeConnectedDevices() {
		// This is a separate proxy used only to seed mConnectedDevices, and it is never closed
		// here.
		mBTAdapter.getProfileProxy(AndroidUtil.getContext(), new BluetoothProfile.ServiceListener() {
			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				final List<BluetoothDevice> devices = proxy.getConnectedDevices();
				
				VoiceUnitManager.LOG.info("Bluetooth - initialization found "+devices.size()+" connected devices");
				mConnectedDevices.addAll(devices);
			}

			@Override
			public void onServiceDisconnected(int profile) {}
		}, BluetoothProfile.HEADSET);
	}
	
	private void setBTHeadsetConnection(final boolean connected, final int delay) { 
		VoiceUnitManager.LOG.info("Bluetooth - Headset " + (connected ? "CONNECTED" : "DISCONNECTED"));
		// The flag changes at once while routing and notification follow after the delay, so
		// interruptBluetoothRoute can see it before receivers do.
		mIsAudioRouteConnected = connected;
		AndroidUtil.handler.postDelayed(() -> {
			mAudioManager.setBluetoothScoOn(connected);

			for (final BluetoothEventReceiver receiver : mReceivers) {
				if (connected)
					receiver.onBluetoothHeadsetConnected();
				else
					receiver.onBluetoothHeadsetDisconnected();
			}

		}, delay);

	}

	private void setBTHeadsetScoConnection(boolean active) {
		// The state is set before notifying, so receivers that query isBluetoothRouteStarted see
		// the new value.
		mIsAudioRouteActive = active;
		for (final BluetoothEventReceiver receiver : mReceivers) {
			if (active)
				receiver.onAudioRouteStarted();
			else
				receiver.onAudioRouteStopped();
		}		
	}
}
