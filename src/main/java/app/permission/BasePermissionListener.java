/*
 * Callbacks for base permission outcomes; each report calls exactly one.
 */
package app.permission;

public interface BasePermissionListener extends PermissionListener {
    void onBasePermissionsDenied();

    void onBasePermissionsGranted();
}
