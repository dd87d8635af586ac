package com.alleren.base.interfaces;

// Marker interface shared by the permission-specific listeners.
public interface PermissionGrantedListener {
}
