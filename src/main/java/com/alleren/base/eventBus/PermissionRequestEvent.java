/*
 * Names the permission kind to request; the type is set in the constructor and only read
 * afterwards.
 */
package com.alleren.base.eventBus;

public class PermissionRequestEvent {
    private Type type;

    public PermissionRequestEvent(Type type){
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {STORAGE_PERMISSION, MICROPHONE_PERMISSION, CAMERA_PERMISSION, LOCATION_PERMISSION, CONTACT_PERMISSION};

}
