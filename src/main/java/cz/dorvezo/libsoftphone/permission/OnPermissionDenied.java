package cz.dorvezo.libsoftphone.permission;

import androidx.annotation.NonNull;

/**
 * Represents permission denied. This class will be used when permission request is denied.
 *
 */
@FunctionalInterface
public interface OnPermissionDenied
{
    /**
     * Method that is called on permission denied.
     *
     * @param permission The denied permission.
     */
    void onPermissionDenied(@NonNull String permission);
}
