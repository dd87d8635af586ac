package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;

/**
 * An owner for the BluetoothAPI manages its instance and provides
 * the BluetoothAPI implementation when bluetooth is available.
 */
public final class BluetoothAPIOwner
{
	/**
	 * Shared by every owner, since it is static.
	 */
	private static final Log LOG = VoiceUnitLog.createLog(BluetoothAPIOwner.class);

	/**
	 * Null until initialize succeeds and again after destroy; callers should check hasBluetoothAPI
	 * first.
	 */
	private BluetoothAPI mBluetoothAPI;

	/**
	 * Returns null instead of throwing, so a device without bluetooth or without permission is an
	 * expected result, not an error.
	 */
	private @Nullable BluetoothAPI getInitializedBt(BluetoothSCO.Listener listener, BluetoothAPI.BluetoothEventReceiver receiver)
	{
		try
		{
			BluetoothAPI api = BluetoothAPI.create(listener);
			// The receiver is registered before the API is returned, so no connect callback is
			// posted before it can be heard.
			api.registerReceiver(receiver);
			return api;
		}
		catch (BluetoothAPI.BluetoothUnavailableException e)
		{
			LOG.warning("getInitializedBt: Failed to initialize bluetooth API, bluetooth is unavailable...");
			return null;
		}
	}

	/**
	 * Safe to call repeatedly; a later initialize call creates a fresh instance.
	 */
	public void destroy()
	{
		if (mBluetoothAPI != null)
			mBluetoothAPI.tearDown();

		mBluetoothAPI = null;
	}

	/**
	 * Gets the underlying BluetoothAPI.
	 * @return The underlying BluetoothAPI object.
	 */
	public BluetoothAPI getBluetoothAPI() { return mBluetoothAPI; }

	/**
	 * Gets whether the underlying BluetoothAPI is present.
	 * @return true if present, false otherwise.
	 */
	public boolean hasBluetoothAPI()
	{
		return mBluetoothAPI != null;
	}

	/**
	 * Idempotent: once an instance exists, the new listener and receiver are ignored and true is
	 * returned.
	 */
	public boolean initialize(BluetoothSCO.Listener listener, BluetoothAPI.BluetoothEventReceiver receiver)
	{
		if (mBluetoothAPI != null) return true;

		// On failure the field stays null, so a later call retries, for example once the
		// permission has been granted.
		BluetoothAPI api = getInitializedBt(listener, receiver);

		if (api != null)
		{
			mBluetoothAPI = api;
			return true;
		}

		return false;
	}
}
