/*
 * Callbacks for Bluetooth permission outcomes; each report calls exactly one.
 */
package app.permission;

public interface BluetoothPermissionListener extends PermissionListener {
    void onBluetoothDenied();

    void onBluetoothGranted();
}
