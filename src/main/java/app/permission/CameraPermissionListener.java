/*
 * Callbacks for camera permission outcomes; each report calls exactly one.
 */
package app.permission;

public interface CameraPermissionListener extends PermissionListener {
    void onCameraGranted();

    void onCameraDenied();
}
