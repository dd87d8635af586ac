package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for contacts, typed as a PermissionGrantedListener.
 */
public interface PermissionContactGrantedListener extends PermissionGrantedListener {
    void onContactsGranted();

    void onContactsDenied();
}
