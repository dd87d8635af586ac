/*
 * Three profile visibility states; no behavior is attached to them here.
 */
package com.alleren.base.core.app;

public enum ProfileVisibility {
    PROFILE_GONE,
    PROFILE_HIDDEN,
    PROFILE_VISIBLE
}
