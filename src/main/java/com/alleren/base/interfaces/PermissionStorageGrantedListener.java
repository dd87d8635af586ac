package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for storage, typed as a PermissionGrantedListener.
 */
public interface PermissionStorageGrantedListener extends PermissionGrantedListener {
    void onStoragePermissionsGranted();

    void onStoragePermissionsDenied();
}
