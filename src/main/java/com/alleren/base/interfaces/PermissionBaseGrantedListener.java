package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for base permissions, typed as a PermissionGrantedListener.
 */
public interface PermissionBaseGrantedListener extends PermissionGrantedListener {
    void onBasePermissionsGranted();

    void onBasePermissionsDenied();
}
