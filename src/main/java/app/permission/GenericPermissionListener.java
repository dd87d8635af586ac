/*
 * Callbacks for the generic permission type, granted or denied outcome.
 */
package app.permission;

public interface GenericPermissionListener extends PermissionListener {
    void onPermissionDenied();

    void onPermissionGranted();
}
