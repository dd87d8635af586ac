package cz.dorvezo.libsoftphone.internal.voiceunit;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;

/**
 * A helper class that manages the BluetoothAPI lifecycle for {@link VoiceUnitManager}.
 */
public class BluetoothAPIOwner {

    /**
     * Owns at most one BluetoothAPI. It is created lazily and released by destroy().
     */
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(BluetoothAPIOwner.class);

    private BluetoothAPI mBluetoothAPI;

    /**
     * Tries to initialize the bluetooth API
     * @param sco the listener for bluetooth SCO events posted to this object
     * @param bluetoothEventReceiver listener for bluetooth events posted to this object
     * @return the bluetooth API instance or null in case the bluetooth is unavailable
     */
    private @Nullable BluetoothAPI getInitializedBt(BluetoothSCO.Listener sco, BluetoothAPI.BluetoothEventReceiver bluetoothEventReceiver) {
        try {
            // The receiver is registered before the API is returned, so any API handed out is
            // already wired to it.
            final BluetoothAPI bluetoothAPI = BluetoothSupport.createBluetoothAPI(sco);
            bluetoothAPI.registerReceiver(bluetoothEventReceiver);
            return bluetoothAPI;
        } catch (BluetoothAPI.BluetoothUnavailableException e) {
            LOG.warning("getInitializedBt: Failed to initialize bluetooth API, bluetooth is unavailable...");
        }
        return null;
    }

    public void destroy() {
        if (mBluetoothAPI != null) {
            // tearDown is called before the reference is cleared. destroy() is idempotent, and a
            // later initialize() creates a fresh API.
            mBluetoothAPI.tearDown();
        }
        mBluetoothAPI = null;
    }

    public @Nullable BluetoothAPI getBluetoothAPI() {
        return mBluetoothAPI;
    }

    public boolean hasBluetoothAPI() {
        return mBluetoothAPI != null;
    }

    /**
     * @return whether the init succeeded or not (success means the bluetooth api is not null)
     */
    public boolean initialize(BluetoothSCO.Listener sco, BluetoothAPI.BluetoothEventReceiver bluetoothEventReceiver) {
        // A repeat call keeps the existing API and ignores the new listeners.
        if (mBluetoothAPI != null) {
            // previously initialized?
            return true;
        }
        BluetoothAPI bluetoothAPI = getInitializedBt(sco, bluetoothEventReceiver);
        if(bluetoothAPI == null) {
            return false;
        }

        // The field is assigned only on success, so a failed attempt leaves the owner empty and
        // retryable.
        mBluetoothAPI = bluetoothAPI;
        return true;
    }
}
