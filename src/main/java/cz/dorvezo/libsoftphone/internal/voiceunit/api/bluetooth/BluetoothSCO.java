package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth;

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
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the Bluetooth Synchronous Connection Oriented API
 */
@SuppressLint("MissingPermission")
public final class BluetoothSCO implements BluetoothAPI
{
	/**
	 * Shared by all instances.
	 */
	private final static Log LOG = VoiceUnitLog.createLog(BluetoothSCO.class);

	private final AudioManager mAudioManager;
	private final BluetoothAdapter mBTAdapter;

	private BluetoothHeadset mBTHeadset;
	private BluetoothReceiver mBTReceiver;

	private Listener mListener;

	/**
	 * True while SCO audio is actually flowing, as reported by the SCO state broadcast.
	 */
	private boolean mIsAudioRouteActive;
	/**
	 * True while a headset is considered connected; set at once, although the matching audio
	 * manager call is delayed.
	 */
	private boolean mIsAudioRouteConnected;

	// Delay in milliseconds before a headset connection change is applied.
	private int mAudioRouteConnectionDelay = 700;

	/**
	 * Filled from the profile proxy at start and from connection broadcasts later; only used for
	 * the watch check.
	 */
	private final Set<BluetoothDevice> mConnectedDevices = new HashSet<>();

	/** The state machine responsible to control of the periodic connection. */
	private final ScoStateChanger mStateChanger;
	/**
	 * Callbacks run in registration order, and a receiver added twice is notified twice.
	 */
	private ArrayList<BluetoothEventReceiver> mReceivers;

	public interface Listener
	{
		void onBluetoothConnectionChanged();
	}

	/**
	 * Package-private so that instances are only made through BluetoothAPI.create, which checks
	 * the permission first.
	 */
	BluetoothSCO(Listener listener) throws BluetoothUnavailableException
	{
		mStateChanger = new ScoStateChanger();
		mAudioManager = AndroidUtil.getSystemService(AudioManager.class);
		mListener = listener;
		mBTAdapter = BluetoothAdapter.getDefaultAdapter();

		if (null == mBTAdapter)
		{
			LOG.warning("Bluetooth - Device does not support bluetooth!");
			throw new BluetoothUnavailableException();
		}
		else if (!mBTAdapter.isEnabled())
			LOG.info("Bluetooth - Bluetooth adapter is not enabled");

		mIsAudioRouteActive = false;
		mIsAudioRouteConnected = false;
		mReceivers = new ArrayList<>();

		// Requests the headset profile proxy; the broadcast receiver itself is registered later,
		// once the proxy has connected.
		enableReceiver(true);

		if (mBTAdapter.getState() == BluetoothAdapter.STATE_ON)
		{
			LOG.info("Bluetooth - adapter was already running when the application was starting.");
			// A separate proxy seeds the device set when the adapter was already on, because no
			// connection broadcasts will arrive for devices connected earlier.
			initializeConnectedDevices();
		}
	}

	/**
	 * Enable is idempotent while a receiver exists. Disable unregisters the receiver and closes
	 * the proxy when the headset proxy has arrived; either way it drops the receiver, which marks
	 * the route as interrupted.
	 */
	private void enableReceiver(boolean enable)
	{
		if (null == mBTAdapter) return;

		if (enable)
		{
			if (null == mBTReceiver)
			{
				mBTReceiver = new BluetoothReceiver();
				mBTAdapter.getProfileProxy(AndroidUtil.getContext(), mBTReceiver, BluetoothProfile.HEADSET);
			}
		}
		else
		{
			if (null == mBTReceiver) return;

			// The receiver may be registered even after the proxy disconnected.
			try
			{
				// Unregistering can throw when the delayed registration has not run yet; that
				// case is logged and ignored.
				AndroidUtil.getApplicationContext().unregisterReceiver(mBTReceiver);
			} catch (IllegalArgumentException e)
			{
				LOG.warning("error when unregister BluetoothReceiver, reason : ", e.getMessage());
			}

			if (null != mBTHeadset)
			{
				mBTAdapter.closeProfileProxy(
					BluetoothProfile.HEADSET,
					mBTHeadset
				);

				mBTHeadset = null;
			}

			mBTReceiver = null;
		}
	}

	private void initializeConnectedDevices()
	{
		mBTAdapter.getProfileProxy(AndroidUtil.getContext(), new BluetoothProfile.ServiceListener()
		{
			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy)
			{
				List<BluetoothDevice> connected = proxy.getConnectedDevices();
				LOG.info("Bluetooth - initialization found " + connected.size() + " connected devices");
				mConnectedDevices.addAll(connected);
			}

			@Override
			public void onServiceDisconnected(int profile)
			{
			}
		}, BluetoothProfile.HEADSET);
	}

	/**
	 * The flag changes at once, but the audio manager and the receivers only see the change after
	 * the delay. Later calls do not cancel posts still pending, so fast connect and disconnect
	 * events are applied in the order they were posted.
	 */
	private void setBTHeadsetConnection(boolean isConnect, int delay)
	{
		LOG.info("Bluetooth - Headset " + (isConnect ? "CONNECTED" : "DISCONNECTED"));
		mIsAudioRouteConnected = isConnect;

		// Apply setBluetoothScoOn() and notify the receivers after the given delay.
		AndroidUtil.handler.postDelayed(() -> {
			mAudioManager.setBluetoothScoOn(isConnect);

			for (BluetoothEventReceiver receiverClient: mReceivers)
			{
				if (isConnect) receiverClient.onBluetoothHeadsetConnected();
				else receiverClient.onBluetoothHeadsetDisconnected();
			}

		}, delay);
	}

	/**
	 * Notifies the receivers on every broadcast, even when the state did not change.
	 */
	private void setBTHeadsetScoConnection(boolean isConnect)
	{
		mIsAudioRouteActive = isConnect;

		for (BluetoothEventReceiver receiverClient: mReceivers)
		{
			if (isConnect) receiverClient.onAudioRouteStarted();
			else receiverClient.onAudioRouteStopped();
		}
	}

	/**
	 * Counts only devices in the tracked set. Example: one watch and no other device gives true,
	 * while one watch and one headset gives false.
	 */
	public boolean hasOnlyBluetoothWatch()
	{
		if (!mBTAdapter.isEnabled()) return false;

		int watchCount = 0;
		int otherCount = 0;
		for (BluetoothDevice device : mConnectedDevices)
			if (device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH)
				watchCount++;
			else otherCount++;

		LOG.info("Bluetooth - hasOnlyBluetoothWatch stat: wc: " + watchCount + " oc: " + otherCount);
		return watchCount > 0 && otherCount == 0;
	}

	public void interruptBluetoothRoute()
	{
		// Acts when a start is pending but not yet confirmed, or when the route is already up.
		if ((mStateChanger.isDesired() && !mIsAudioRouteActive) || isBluetoothRouteStarted())
		{
			mStateChanger.interrupt();

			if (isBluetoothRouteStarted()) setBTHeadsetScoConnection(false);

			// Releases SCO only when a start was actually sent to the audio manager.
			if (mStateChanger.mStartRequested) mAudioManager.stopBluetoothSco();
		}

		// A zero delay applies the disconnect on the next handler pass rather than after the usual
		// 700 ms.
		if (mIsAudioRouteConnected)
			setBTHeadsetConnection(false, 0);

		// Leaves the receiver null, which is what isBluetoothRouteInterrupted reports.
		enableReceiver(false);
	}

	@Override
	public boolean isBluetoothRouteInterrupted()
	{
		return null == mBTReceiver;
	}

	@Override
	public boolean isBluetoothRouteStarted()
	{
		return mIsAudioRouteActive;
	}

	/** {@inheritDoc} */
	@Override
	public void registerReceiver(BluetoothEventReceiver receiver)
	{
		mReceivers.add(receiver);
	}

	@Override
	public void restoreBluetoothRoute()
	{
		enableReceiver(true);
	}

	/**
	 * Starts the bluetooth Synchronous Connection Oriented route. In case that the route is already
	 * started then this call will be ignored.
	 */
	@Override
	public void startBluetoothRoute()
	{
		LOG.info("Bluetooth - startBluetoothRoute()");

		// An interrupted route stays off until restoreBluetoothRoute re-enables the receiver.
		if (!BluetoothAPI.isBluetoothHeadsetAvailable() || isBluetoothRouteInterrupted())
		{
			LOG.warning("Bluetooth - No headset connected or route interrupted");
			return;
		}

		final int correctAudioMode = AudioManager.MODE_IN_COMMUNICATION;
		if (mAudioManager.getMode() != correctAudioMode)
		{
			LOG.warning("Bluetooth - AudioManager not in MODE_IN_COMMUNICATION! Setting now...");
			// SCO is only started with the audio manager in communication mode.
			mAudioManager.setMode(correctAudioMode);
		}

		mStateChanger.change(true);
	}

	/**
	 * Stops bluetooth route, in order to release the SCO connection.
	 */
	@Override
	public void stopBluetoothRoute()
	{
		LOG.info("Bluetooth - stopBluetoothRoute()");

		// When SCO is not active, only a start still being retried is cancelled.
		if (!mIsAudioRouteActive)
		{
			if (mStateChanger.isDesired())
			{
				mStateChanger.interrupt();
				if (mStateChanger.mStartRequested) mAudioManager.stopBluetoothSco();
			}
			return;
		}

		LOG.info("Bluetooth - stopping bluetooth route");
		mStateChanger.change(false);
	}

	public void tearDown()
	{
		// Must come before the receiver is disabled, since disabling drops the receiver and the
		// headset proxy.
		stopBluetoothRoute();
		enableReceiver(false);
		mReceivers.clear();
	}

	private class BluetoothReceiver extends BroadcastReceiver implements BluetoothProfile.ServiceListener
	{
		private IntentFilter getIntentFilter()
		{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);

			return intentFilter;
		}

		@SuppressLint("UnspecifiedRegisterReceiverFlag")
		private void initializeReceiver()
		{
			// By the time this delayed step runs, the proxy may already be gone through a
			// disconnect or an interrupt, and then nothing is registered.
			if (mBTHeadset != null)
			{
				IntentFilter intentFilter = getIntentFilter();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					AndroidUtil.getApplicationContext().registerReceiver(mBTReceiver,
							intentFilter, Context.RECEIVER_EXPORTED);
				}
				else
				{
					AndroidUtil.getApplicationContext().registerReceiver(mBTReceiver,
							intentFilter);
				}

				// Headsets connected before registration send no broadcast, so they are picked up
				// here.
				if (!mBTHeadset.getConnectedDevices().isEmpty())
				{
					LOG.info("Bluetooth - From sticky state - bt headset connected");
					setBTHeadsetConnection(true,  mAudioRouteConnectionDelay);
				}
			}
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy)
		{
			if (profile != BluetoothProfile.HEADSET) return;

			LOG.info("Bluetooth - HEADSET profile connected");

			mBTHeadset = (BluetoothHeadset) proxy;
			LOG.info("Bluetooth - Registering receiver");
			// register the receiver and check connected devices after 200 milliseconds
			AndroidUtil.handler.postDelayed(this::initializeReceiver, 200);
		}

		@Override
		public void onServiceDisconnected(int profile)
		{
			if (profile != BluetoothProfile.HEADSET) return;

			LOG.info("Bluetooth - HEADSET profile disconnected");
			mBTHeadset = null;
			// Clears the flag without notifying the receivers.
			mIsAudioRouteActive = false;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();

			if (action == null) return;

			int state;
			switch (action)
			{
				case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
					state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);

					// SCO updates are ignored unless a start is pending or the route is active, so
					// SCO opened by others is not adopted.
					if (mStateChanger.isDesired() || mIsAudioRouteActive)
					{
						switch (state)
						{
							case AudioManager.SCO_AUDIO_STATE_CONNECTED:
								LOG.info("BluetoothReceiver - device SCO audio state connected - bluetooth route started");
								setBTHeadsetScoConnection(true);
								break;
							case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
								LOG.info("BluetoothReceiver - device SCO audio state disconnected - bluetooth route stopped");
								setBTHeadsetScoConnection(false);
								break;
							case AudioManager.SCO_AUDIO_STATE_ERROR:
								LOG.info("BluetoothReceiver - device SCO audio state error - bluetooth route stopped");
								setBTHeadsetScoConnection(false);
								break;
							default:
								LOG.warning("BluetoothReceiver - device unknown SCO state changed: " + state);
						}
					}
					break;
				case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
					// A missing extra reads as 0, which matches the disconnected state.
					state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
					final BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

					switch (state)
					{
						case BluetoothHeadset.STATE_CONNECTED:
							mConnectedDevices.add(btDev);
							LOG.info("BluetoothReceiver - device connected");
							setBTHeadsetConnection(true, mAudioRouteConnectionDelay);
							break;

						case BluetoothHeadset.STATE_CONNECTING:
							break;

						case BluetoothHeadset.STATE_DISCONNECTED:
							mConnectedDevices.remove(btDev);
							LOG.info("BluetoothReceiver - device disconnected");
							setBTHeadsetConnection(false, mAudioRouteConnectionDelay);
							break;

						default:
							LOG.warning("BluetoothReceiver - device unknown state changed: " + state);
					}

					break;
				}
			}
	}

	/**
	 * Tells the {@see BluetoothSCO} what state it should be in and handles all the necessary attempts
	 * to ensure this. It has to do this because of async nature of startBluetoothSco/stopBluetoothSco and
	 * the indicator of success is an asynchronously-delivered broadcast.
	 */
	private class ScoStateChanger
	{
		/**
		 * With a 200 ms delay, 20 attempts give roughly a 4 second limit.
		 */
		private final int NUMBER_OF_ATTEMPTS = 20;
		private final int ATTEMPT_DELAY = 200;
		/** Remaining number of attempts in the current signal transmission. 0 means there's no transmission in progress. */
		private int mAttemptsLeft = 0;
		/**
		 * this boolean is used to know whether the "start" call has been set to
		 * the underlying implementation.
		 */
		private boolean mStartRequested;
		/** Desired state to which the connection should be set. */
		private boolean mDesired;
		/** Handles main thread work needed for periodic transmission. */
		private Handler mHandler = new Handler();
		private Runnable runnable = () -> ScoStateChanger.this.runConnectAttempts();

		/**
		 * Tells {@link ScoStateChanger} in which state it should be.
		 * If {@code desired} is the same as the last requested state and the current state,
		 * the call is ignored.
		 * If a change is already in progress, the number of attempts is reset and the running
		 * attempts continue towards the new state.
		 */
		private void change(boolean desired)
		{
			// Skips only when the request matches both the last request and the actual state.
			if (mDesired == desired && mIsAudioRouteActive == desired) return;
			
			mDesired = desired;

			if (mAttemptsLeft > 0)
			{
				// change in progress, re-launch
				mAttemptsLeft = NUMBER_OF_ATTEMPTS;
			} else
			{
				// not in progress, have to kick-start
				mAttemptsLeft = NUMBER_OF_ATTEMPTS;
				runConnectAttempts();
			}

		}

		/** Runs one step of attempts to connect or disconnect. */
		private void runConnectAttempts()
		{
			if (mDesired == mIsAudioRouteActive)
			{
				// we are connected, or disconnected, and that's what we wanted
				stopConnectAttempts(true);
				return;
			}

			if (mDesired)
			{
				mAudioManager.startBluetoothSco();
				mStartRequested = true;
			}
			else
			{
				mAudioManager.stopBluetoothSco();
				mStartRequested = false;
			}

			// This usually fails right after the call, because confirmation comes asynchronously
			// through the broadcast; the next attempt then finds the state at its first check and
			// stops.
			if (isBluetoothRouteStarted() == mDesired)
			{
				mListener.onBluetoothConnectionChanged();
				stopConnectAttempts(true);
				return;
			}

			// not yet, continue attempting with next step
			if (--mAttemptsLeft > 0)
			{
				mHandler.postDelayed(runnable, ATTEMPT_DELAY);
			} else
			{
				// finish failed attempts
				stopConnectAttempts(false);
			}
		}

		/**
		 * Stops connect/disconnect attempts. Success and failure are handled differently:
		 * Success (last attempt succeeded):
		 *  - The state has been successfully set to the desired value and there is no work to finish.
		 * Failure (last attempt failed, i.e. attempts were all used up):
		 *  - The maximum number of attempts has been exhausted and we could not change our state.
		 *    Pending work has been cancelled (there may have been state changes waiting to happen).
		 */
		private void stopConnectAttempts(boolean isSuccess)
		{
			if (isSuccess)
				LOG.info("Bluetooth - SCO update finished successfully in "
						+ (NUMBER_OF_ATTEMPTS + 1 - mAttemptsLeft) + " attempts. Current state: " + mIsAudioRouteActive);
			else
				LOG.warning("Bluetooth - SCO update failed. Current state is: " + mIsAudioRouteActive);

			mAttemptsLeft = 0;
			// After a failure, this makes the desired state match the actual state, so a repeated
			// request is not skipped.
			mDesired = mIsAudioRouteActive; // if we succeeded, mIsAudioRouteActive == mDesired, if we failed, this makes the state our actual state
			mHandler.removeCallbacks(runnable);
		}

		/** Interrupt sco situation changing, stop current connection establishing if any */
		public void interrupt()
		{
			mDesired = false;
			stopConnectAttempts(false);
		}

		public boolean isDesired()
		{
			return mDesired;
		}
	}
}
