package com.alleren.base;

/**
 * Simple class to expose the permission strings for, e.g., use in filters.
 *
 */
public final class Manifest {

    /**
     * Simple class to expose the strings for the permissions used by the app.
     */
	public static final class permission {
        /**
         * Custom permission used for cloud-to-device messaging.
         */
        public static final String C2D_MESSAGE =
            "com.alleren.base.permission.C2D_MESSAGE";
    }
}
