package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;

/**
 * An interface for accessing the bluetooth headset audio route.
 */
public interface BluetoothAPI
{
	/**
	 * Signals that no usable bluetooth route exists, either for lack of the runtime permission or
	 * because the platform has no adapter.
	 */
	class BluetoothUnavailableException extends Exception
	{
	}

	/**
	 * Interface for receiving callbacks after the state of the bluetooth
	 * is being changed.
	 */
	interface BluetoothEventReceiver
	{
		/**
		 * Called when bluetooth device is connected and the current listener
		 * should take it into account, try to start the bluetooth route..
		 */
		default void onBluetoothHeadsetConnected() {}

		/**
		 * Called when bluetooth device is disconnected and the current listener
		 * should take it into account, deactivation of a bluetooth devices' route..
		 */
		default void onBluetoothHeadsetDisconnected() {}

		/**
		 * Called when bluetooth audio route is started.
		 */
		default void onAudioRouteStarted() {}

		/**
		 * Called when bluetooth audio route is stopped.
		 */
		default void onAudioRouteStopped() {}
	}

	/**
	 * Creates the {@link BluetoothAPI}.
	 * @return A new BluetoothAPI object.
	 * @param listener A listener object that is called after the bluetooth route is connected
	 *                 to handle any additional housekeeping.
	 * @throws BluetoothUnavailableException is thrown when the bluetooth is not available for presence
	 * of required permissions or because the bluetooth is not available in the platform.
	 */
    static BluetoothAPI create(BluetoothSCO.Listener listener) throws BluetoothUnavailableException
	{
		// Checked before construction so that no adapter or profile proxy is touched without the
		// permission; the constructor throws this same exception when the device has no adapter.
		if (!hasBluetoothPermission()) throw new BluetoothUnavailableException();

		// The constructor registers the headset profile proxy right away, so a returned instance
		// already listens for headset events.
		return new BluetoothSCO(listener);
	}

	/**
	 * Gets whether bluetooth permission is present depending on the current version.
	 * @return true if the permission is granted, false otherwise.
	 */
	static boolean hasBluetoothPermission()
	{
		// Since android 12 we need to ask for the BLUETOOTH_CONNECT permission
		return AndroidUtil.checkPermission(Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
				Manifest.permission.BLUETOOTH : Manifest.permission.BLUETOOTH_CONNECT);
	}

    /**
     * Gets whether a bluetooth headset is connected, judged by the connection state
     * of the headset profile.
     *
     * @return true when there is a bluetooth headset connected.
     */
    @SuppressLint("MissingPermission")
	static boolean isBluetoothHeadsetAvailable()
	{
		// Without the permission the profile query cannot be made, so the missing permission is
		// reported as "no headset".
		if (!hasBluetoothPermission()) return false;

		// Null on devices without bluetooth hardware, which the next check treats as "no headset".
		final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only the HEADSET profile is consulted, so devices connected through other profiles alone
        // do not count.
        return btAdapter != null
				&& BluetoothProfile.STATE_CONNECTED == btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
	}

	/**
	 * Checks if there is connected bluetooth but is a watch.
	 */
	boolean hasOnlyBluetoothWatch();

	/**
	 * Stops bluetooth route if it was running and disables receiver. Useful to stop bluetooth
	 * when app goes to background.
	 */
	void interruptBluetoothRoute();

	/**
	 * Gets whether the current bluetooth route is interrupted.
	 * @return true when the current route is interrupted, false otherwise.
	 */
	boolean isBluetoothRouteInterrupted();

	/**
	 * Gets whether the current bluetooth route is started.
	 * @return true when the current route is started, false otherwise.
	 */
	boolean isBluetoothRouteStarted();

	/**
	 * Registers a receiver of choice, that will receive callbacks after the bluetooth device
	 * is being connected or disconnected.
	 * @param receiver An object implementing the {@see BluetoothAPI.BluetoothEventReceiver} interface.
	 */
	void registerReceiver(BluetoothEventReceiver receiver);

	/**
	 * Restores the bluetooth route, that is, enables the bluetooth receiver again.
	 * Useful to restore bluetooth when app returns to foreground.
	 */
	void restoreBluetoothRoute();

	/**
	 * Starts the bluetooth audio route if a bluetooth device is connected.
	 */
	void startBluetoothRoute();

	/**
	 * Stops bluetooth audio route.
	 */
	void stopBluetoothRoute();

	/**
	 * Stops the bluetooth route and clears any used resources.
	 */
	void tearDown();
}
