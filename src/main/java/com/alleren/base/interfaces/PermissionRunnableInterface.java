package com.alleren.base.interfaces;

/**
 * Setters accepting one Runnable for the permission-denied outcome and one for the granted
 * outcome.
 */
public interface PermissionRunnableInterface {

    void setPermissionDeniedRunnable(Runnable deniedRunnable);

    void setPermissionGrantedRunnable(Runnable grantedRunnable);

}
