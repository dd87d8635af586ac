package cz.dorvezo.libsoftphone.internal.voiceunit;

/**
 * Controls the Bluetooth audio route and reports headset and route events to a single registered
 * receiver.
 */
interface BluetoothAPI {
    /**
     * Allows bluetooth route to start, if audio route is BT
     */
    void startBluetoothRoute();

    /**
     * Prevents bluetooth route to start
     */
    void stopBluetoothRoute();

    /**
     * Interrupts bluetooth route (stop + memorize state for later).
     */
    void interruptBluetoothRoute();

    /**
     * Restores a previously interrupted bluetooth route.
     */
    void restoreBluetoothRoute();

    /**
     * Returns whether bluetooth route is currently interrupted
     */
    boolean isBluetoothRouteInterrupted();

    /**
     * Returns whether bluetooth route is currently started
     */
    boolean isBluetoothRouteStarted();

    /**
     * Returns whether a Bluetooth watch is the only bluetooth device connected
     */
    boolean hasOnlyBluetoothWatch();

    /**
     * Register the receiver for all bluetooth events
     */
    void registerReceiver(BluetoothEventReceiver receiver);

    /**
     * Releases API and unregisters listeners.
     */
    void tearDown();

    /**
     * The callbacks for bluetooth events
     */
    interface BluetoothEventReceiver {
        /**
         * Connection callbacks concern the headset link. The route callbacks below concern the
         * audio path over that link.
         */
        void onBluetoothHeadsetConnected();
        void onBluetoothHeadsetDisconnected();
        void onAudioRouteStarted();
        void onAudioRouteStopped();
    }

    /**
     * Thrown when the Bluetooth API cannot be created, for example when Bluetooth is unavailable.
     */
    class BluetoothUnavailableException extends Exception { }
}
