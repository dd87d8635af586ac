/*
 * Callbacks for location permission outcomes; each report calls exactly one.
 */
package app.permission;

public interface LocationPermissionListener extends PermissionListener {
    void onLocationDenied();

    void onLocationGranted();
}
