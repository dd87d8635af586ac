package cz.dorvezo.libsoftphone.permission;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Pointer;

/**
 * Class for calling the {@link #invoke(String, PermissionCallback)} method when the permission request completes.
 *
 * @see #invoke(String, PermissionCallback)
 */
public class PermissionRequestCallback extends Pointer
{
    /**
     * Called from native code; the native handle held by Pointer is set on that side, not here.
     */
    @JNI
    public PermissionRequestCallback()
    {
        //Empty
    }

    /**
     * Calls the invoke method to indicate that the request completes.
     *
     * @param permission The permission that was requested.
     * @param result     The permission result passed through and object of {@link PermissionCallback} class.
     *
     * @see PermissionCallback
     */
    @JNI
    public native void invoke(@NonNull String permission, @NonNull PermissionCallback result);
}
