package cz.dorvezo.libsoftphone.internal;

/**
 * The numbered comments give the usual call order for the Bluetooth route.
 */
interface BluetoothAPI {
    /**
     * Every callback has an empty default body, so subclasses override only what they need.
     */
    abstract class BluetoothEventReceiver {
        // 1. interface to event of connecting / disconnecting active Bluetooth headset
        void onBluetoothHeadsetConnected(){};
        void onBluetoothHeadsetDisconnected(){};

        // 2. interface to Bluetooth route requests status notifications
        void onAudioRouteStarted(){};
        void onAudioRouteStopped(){};
    }

    /**
     * True only when every connected headset-profile device is a wrist watch.
     */
    boolean hasOnlyBluetoothWatch();
    // 1a. interrupt bluetooth for e.g. manual route change or unregister receiver
    void interruptBluetoothRoute();

    // 1b. check whether or not the bluetooth route is interrupted
    // not only route is interrupted but also unregisterReceiver has to finish (because of the other steps)
    boolean isBluetoothRouteInterrupted();

    // 2a. true, when bluetooth route is started
    boolean isBluetoothRouteStarted();

    // 3. register receiver
    void registerReceiver(BluetoothEventReceiver receiver);

    // 4. If some external application interrupted Bluetooth route and you want to normally play the audio in bluetooth
    //    then you might ask for

    // 4a. restore back registers (restore bluetooth route interrupt).
    void restoreBluetoothRoute();

    // 4b. startBluetoothRoute() - starts bluetooth route,
    //     containing isInterrupted check
    void startBluetoothRoute();

    // 4c. stopBluetoothRoute() - stops bluetooth route
    void stopBluetoothRoute();

    /**
     * Stops the route, drops the receiver and forgets all registered event receivers.
     */
    void tearDown();
}
