package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for the camera, typed as a PermissionGrantedListener.
 */
public interface PermissionCameraGrantedListener extends PermissionGrantedListener {
    void onCameraGranted();

    void onCameraDenied();
}
