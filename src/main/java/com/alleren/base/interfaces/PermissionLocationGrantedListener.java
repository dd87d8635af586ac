package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for location, typed as a PermissionGrantedListener.
 */
public interface PermissionLocationGrantedListener extends PermissionGrantedListener {
    void onLocationGranted();

    void onLocationDenied();
}
