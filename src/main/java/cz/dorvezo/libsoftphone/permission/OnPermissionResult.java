package cz.dorvezo.libsoftphone.permission;

import androidx.annotation.NonNull;

/**
 * Represents permission result. This class will be used when permission request is done.
 *
 */
@FunctionalInterface
public interface OnPermissionResult
{
    /**
     * Method that is called on permission result.
     *
     * @param result The aggregated permissions status result.
     */
    void onPermission(@NonNull AggregatePermissionResult result);
}
