/*
 * Declares a wait for the result of one int request code and a getter of the version status, both
 * for an implementing class to supply.
 */
package com.alleren.base.core.app;

import o10.h0_2;

/**
 * Lets a caller suspend until the result for a request code arrives, and exposes the version status.
 */
public interface AppVersionChecker {

    /**
     * The continuation parameter shows this is called from a coroutine, which suspends until the
     * result for requestCode is delivered.
     */
    Object awaitResult(int requestCode, p00.b_2 continuation);

    h0_2 getVersionStatus();
}
