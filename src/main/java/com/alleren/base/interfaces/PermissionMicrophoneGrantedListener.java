package com.alleren.base.interfaces;

/**
 * Granted and denied callbacks for the microphone, typed as a PermissionGrantedListener.
 */
public interface PermissionMicrophoneGrantedListener extends PermissionGrantedListener {
    void onMicrophonePermissionsGranted();

    void onMicrophonePermissionsDenied();
}
