package cz.dorvezo.libsoftphone.permission;

import androidx.annotation.NonNull;

/**
 * Represents permission result for a single permission.
 *
 */
@FunctionalInterface
public interface OnSinglePermissionResult
{
    /**
     * Method that is called on permission result.
     *
     * @param status The status.
     */
    void onPermission(@NonNull Permission.Status status);
}
